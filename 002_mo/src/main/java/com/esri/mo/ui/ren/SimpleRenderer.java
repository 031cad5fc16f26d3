/*
 * Swing panel that edits one marker, line or fill symbol for a map layer and turns the edited
 * controls back into a renderer. The constructor unwraps a scale-dependent renderer and keeps its
 * scale range. It then builds the controls for symbol type 0, 1 or 2 and either copies the
 * existing symbol into them (loadSymbol, then set*Symbol and selectStyle) or runs onStyleChanged
 * to show the matching panels. getRenderer reads the controls into a new symbol, and
 * createRenderer wraps it with the current scale range. The mode flags set in initComponents
 * decide which branch every later method takes, and each edit handler marks the panel dirty.
 */
package com.esri.mo.ui.ren;

import com.esri.mo.map.draw.AoFillStyle;
import com.esri.mo.map.draw.AoLineStroke;
import com.esri.mo.map.draw.AoLineStyle;
import com.esri.mo.map.draw.AoPatternPaint;
import com.esri.mo.map.draw.BaseRange;
import com.esri.mo.map.draw.BaseScaleDependentRenderer;
import com.esri.mo.map.draw.BaseSimpleRenderer;
import com.esri.mo.map.draw.HashLineSymbol;
import com.esri.mo.map.draw.RasterFillSymbol;
import com.esri.mo.map.draw.RasterMarkerSymbol;
import com.esri.mo.map.draw.Renderer;
import com.esri.mo.map.draw.SimpleFillSymbol;
import com.esri.mo.map.draw.SimpleLineSymbol;
import com.esri.mo.map.draw.SimpleMarkerSymbol;
import com.esri.mo.map.draw.SimplePolygonSymbol;
import com.esri.mo.map.draw.Symbol;
import com.esri.mo.ui.bean.ColorComboBox;
import com.esri.mo.ui.bean.Map;
import com.esri.mo.ui.bean.Spinner;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * symbol renderer made up of single marker, line or polygon symbol
 */
public class SimpleRenderer extends JPanel implements IRenderer {
	// member variables
	ColorComboBox symbolColorBox = new ColorComboBox(Color.blue);

	/**
	 * Outline colour, starting black; getSimpleRenderer reads it only for fills whose outline is
	 * kept.
	 */
	ColorComboBox outlineColorBox = new ColorComboBox(Color.black);
	/**
	 * Range 1 to 72, starting at 8; used as marker size in marker mode and as line width in line
	 * mode, and left off the panel in fill mode.
	 */
	Spinner sizeSpinner = new Spinner(1, 72, 8);
	/**
	 * Outline width in fill mode, range 1 to 25, starting at 1; setPolySymbol writes the stroke
	 * width back here truncated to int.
	 */
	Spinner outlineWidthSpinner = new Spinner(1, 25, 1);
	/**
	 * Filled in initComponents with the style names for the current symbol type; the selected name
	 * is turned back into a style number through the Util name-to-style lookups.
	 */
	JComboBox styleCombo;
	/**
	 * In marker and fill modes the selected name is turned into a line style number through
	 * Util.lineNameToStyle.
	 */
	JComboBox outlineStyleCombo;
	/**
	 * Its item listener keeps outlineRemoved in step with the check state.
	 */
	JCheckBox removeOutlineCheck = new JCheckBox();

	JLabel styleLabel = new JLabel(Resource.getBundleText("Style"));
	JLabel outlineStyleLabel = new JLabel(Resource.getBundleText("Style"));

	JLabel colorLabel = new JLabel(Resource.getBundleText("Color"));
	JLabel outlineColorLabel = new JLabel(Resource.getBundleText("Color"));
	JLabel sizeLabel = new JLabel(Resource.getBundleText("Size"));
	JLabel outlineWidthLabel = new JLabel(Resource.getBundleText("Width"));
	JLabel imageLabel = new JLabel();
	/**
	 * Image path and URL path are read only for raster marker and raster fill styles, where they
	 * go to setImageString and setUrlString.
	 */
	JTextField imagePathField = new JTextField();
	JButton browseImageButton = new JButton(Resource.getBundleText("___"));
	JTextField urlPathField = new JTextField();
	JButton browseUrlButton = new JButton(Resource.getBundleText("___"));

	/**
	 * The simple renderer being edited; the set*Symbol methods cast it to
	 * com.esri.mo.map.draw.SimpleRenderer to read its symbol.
	 */
	Renderer renderer = null;
	Symbol symbol = null;

	Map map;

	/**
	 * Both panels get the same bounds (12, 87, 283, 138), so onStyleChanged adds one and removes
	 * the other; neither is added by initComponents, and only the fill-mode branch ever adds
	 * outlinePanel.
	 */
	JPanel outlinePanel = new JPanel();
	JPanel customPanel = new JPanel(); // custom image symbol panel
	/**
	 * Set to true by each edit handler and by the browse methods; isDirty reports it.
	 */
	private boolean dirtyFlag = false;
	/**
	 * 0 means marker, 1 line and 2 fill; the switch in initComponents turns it into one of the
	 * three mode flags below.
	 */
	private int symbolType = 0; // default
	/**
	 * For types 0 to 2 exactly one of the three mode flags is set; any other type leaves all three
	 * false, and getSimpleRenderer then returns null.
	 */
	private boolean markerMode = false;

	private boolean lineMode = false;

	private boolean fillMode = false;
	private boolean scaleDependent = false;
	/**
	 * True while the image chooser is open; the browse button's listener checks it before opening
	 * another chooser.
	 */
	private boolean browsingImage = false;

	/** Reached by SimpleRendererRefreshListener, which keeps a second image chooser from opening. */
	static boolean isUpdating(SimpleRenderer renderer) { return renderer.browsingImage; }
	static void setUpdating(SimpleRenderer renderer, boolean browsing) { renderer.browsingImage = browsing; }

	/**
	 * Shown as the panel's name through toString and getTitle.
	 */
	private static final String symbolTitle = Resource
			.getBundleText("One_Symbol");

	// scale range
	private double minScale, maxScale;
	/**
	 * Null means no scale range, and getMinScale and getMaxScale then return -1; set by the
	 * constructor for a scale-dependent renderer and replaced by doScaleRenderer.
	 */
	private BaseRange scaleRange = null;
	private BaseScaleDependentRenderer scaleRenderer;
	/**
	 * Mirrors removeOutlineCheck; in fill mode it picks the outline-less symbol kinds in
	 * getSimpleRenderer.
	 */
	private boolean outlineRemoved = false;

	/**
	 * Message from the last failed validateInput call, read through errorMessage; a later
	 * successful call does not clear it.
	 */
	private String errorText;

	/**
	 * Type picks the symbol kind (0 marker, 1 line, 2 fill); renderer may be a scale-dependent
	 * wrapper or a plain simple renderer, and map is handed to the scale dialog.
	 */
	public SimpleRenderer(int type, Renderer renderer, Map map) {
		boolean debugMode = Util.debugMode;
		this.map = map;
		this.symbolType = type;
		// A scale-dependent renderer is unwrapped: its inner renderer is edited here and its
		// minimum and maximum scales become scaleRange.
		if (renderer instanceof com.esri.mo.map.draw.ScaleDependentRenderer) {
			scaleDependent = true;
			this.scaleRenderer = (BaseScaleDependentRenderer) renderer;
			try {
				this.renderer = scaleRenderer.getRenderer();
				// get min and max scale
				minScale = scaleRenderer.getMinimumScale();
				maxScale = scaleRenderer.getMaximumScale();
				// scaleRange is assigned last, so if any earlier call throws it stays null and the
				// created renderers get -1 scales.
				scaleRange = new BaseRange(new Double(minScale), new Double(maxScale));
			} catch (Exception ex) {
				// On failure a new empty BaseSimpleRenderer is edited instead and the wrapper is
				// dropped; in debug mode the passed renderer is kept.
				this.renderer = new BaseSimpleRenderer();
				this.scaleDependent = true;
				this.scaleRenderer = null;
				if (debugMode)
					this.renderer = renderer;
			}
		} else {
			this.renderer = renderer;
		}
		try {
			// Must run before loadSymbol and onStyleChanged, since both read and change the combos
			// and panels built here.
			initComponents();
			// An existing simple renderer has its symbol copied into the controls; otherwise, or
			// in debug mode, onStyleChanged sets the panels for the combo's current selection.
			if (this.renderer instanceof BaseSimpleRenderer) {
				loadSymbol();
				if (!debugMode) {
					return;
				}
			}
			// The event argument is not read by onStyleChanged, so null is passed.
			this.onStyleChanged((ActionEvent) null);
		} catch (Exception ex) {
			// Errors are logged and not rethrown, so the panel can be left partly built.
			MessageCentre.get().log(this, ex);
		}
	}

	private void initComponents() throws Exception {
		boolean debugMode = Util.debugMode;
		// Null layout: every child placed here is positioned by explicit bounds.
		this.setLayout(null);
		this.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		// styles combo
		String[] styleArray = null;
		// Types outside 0 to 2 leave styleArray null and all mode flags false.
		switch (this.symbolType) {
		case 0:
			styleArray = Util.getMarkerStyleNames(true);
			markerMode = true;
			break;
		case 1:
			styleArray = Util.getLineStyleNames(true);
			lineMode = true;
			break;
		case 2:
			styleArray = Util.getFillStyleNames(true);
			fillMode = true;
			break;
		}
		styleCombo = new JComboBox<String>(styleArray);

		// outline style
		String[] outlineStyleArray = new String[0];
		// Fill mode lists the fill outline style names; debug mode and the other modes list the
		// plain line style names.
		if (fillMode) {
			outlineStyleArray = Util.getFillOutLineStyleNames();
			if (debugMode) {
				outlineStyleArray = Util.getLineStyleNames();
			}
		} else {
			outlineStyleArray = Util.getLineStyleNames();
		}
		outlineStyleCombo = new JComboBox<String>(outlineStyleArray);

		Dimension largeSize = new Dimension(300, 20);
		Dimension smallSize = new Dimension(40, 20);
		Dimension bigSize = new Dimension(60, 20);

		symbolColorBox.setSize(new Dimension(150, 20));
		// The colour boxes only mark the panel dirty; their colours are read later in
		// getSimpleRenderer.
		symbolColorBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				onSymbolColorChanged(e);
			}
		});
		outlineColorBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				onOutlineColorChanged(e);
			}
		});
		outlineColorBox.setSize(new Dimension(150, 20));
		sizeSpinner.setPreferredSize(bigSize);
		sizeSpinner.setMaximumSize(bigSize);
		sizeSpinner.setMinimumSize(smallSize);

		outlineWidthSpinner.setMaximumSize(bigSize);
		outlineWidthSpinner.setMinimumSize(smallSize);
		outlineWidthSpinner.setPreferredSize(bigSize);

		styleCombo.setSize(new Dimension(150, 20));
		styleCombo.setActionCommand("cmbStyle");
		styleCombo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onStyleChanged(e);
			}
		});
		outlineStyleCombo.setSize(new Dimension(150, 20));
		outlineStyleCombo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onOutlineStyleChanged(e);
			}
		});

		// outline panel
		outlinePanel.setLayout(new BoxLayout(outlinePanel, BoxLayout.X_AXIS));
		outlinePanel.setBorder(new TitledBorder(Resource
				.getBundleText("Outline")));
		// Same bounds as customPanel, so the two occupy the same area under the symbol controls.
		outlinePanel.setBounds(new Rectangle(12, 87, 283, 138));

		// create symbol components now
		sizeLabel.setBounds(new Rectangle(21, 62, 47, 17));
		colorLabel.setBounds(new Rectangle(21, 37, 51, 17));
		styleLabel.setBounds(new Rectangle(22, 13, 49, 17));
		removeOutlineCheck.setText(Resource.getBundleText("Remove_Outline"));
		removeOutlineCheck.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				onRemoveOutlineChanged(e);
			}
		});
		outlineStyleLabel.setText(Resource.getBundleText("Style"));

		// outline panel components
		JPanel outline1 = new JPanel();
		outline1.setLayout(new BoxLayout(outline1, BoxLayout.Y_AXIS));
		JPanel outline2 = new JPanel();
		outline2.setLayout(new BoxLayout(outline2, BoxLayout.Y_AXIS));
		outline1.add(Box.createRigidArea(new Dimension(0, 30)));
		outline1.add(outlineStyleLabel);
		outline1.add(Box.createRigidArea(new Dimension(0, 10)));
		outline1.add(outlineColorLabel);
		outline1.add(Box.createRigidArea(new Dimension(0, 10)));
		outline1.add(outlineWidthLabel);
		removeOutlineCheck.setAlignmentX(LEFT_ALIGNMENT);
		outline2.add(removeOutlineCheck);
		outline2.add(Box.createRigidArea(new Dimension(0, 5)));
		outlineStyleCombo.setAlignmentX(LEFT_ALIGNMENT);
		outline2.add(outlineStyleCombo);
		outline2.add(Box.createRigidArea(new Dimension(0, 5)));
		outlineColorBox.setAlignmentX(LEFT_ALIGNMENT);
		outline2.add(outlineColorBox);
		outline2.add(Box.createRigidArea(new Dimension(0, 5)));
		outlineWidthSpinner.setAlignmentX(LEFT_ALIGNMENT);
		outline2.add(outlineWidthSpinner);
		outlinePanel.add(Box.createRigidArea(new Dimension(40, 0)));
		outlinePanel.add(outline1);
		outlinePanel.add(Box.createRigidArea(new Dimension(3, 0)));
		outlinePanel.add(outline2);
		outlinePanel.add(Box.createRigidArea(new Dimension(40, 0)));

		// custom panel
		customPanel.setBorder(new TitledBorder(Resource.getBundleText("Custom")));
		customPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 8, 5));
		customPanel.setBounds(12, 87, 283, 138);

		// customPanel components
		imageLabel.setText(Resource.getBundleText("_Image"));
		customPanel.add(imageLabel);
		imagePathField.setPreferredSize(new Dimension(170, 21));
		customPanel.add(imagePathField);
		browseImageButton.setPreferredSize(new Dimension(20, 20));
		// The flag stops a second chooser from opening while one is showing; browseImage also
		// clears it.
		browseImageButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (!browsingImage) {
					browsingImage = true;
					browseImage(evt);
					browsingImage = false;
				}
			}
		});
		customPanel.add(browseImageButton);
		customPanel.add(new JLabel(Resource.getBundleText("_URL_Path")));
		urlPathField.setPreferredSize(new Dimension(170, 21));
		customPanel.add(urlPathField);

		// add simple symbol components
		JPanel simpleSymbolPanel = new JPanel();
		simpleSymbolPanel.setLayout(new BoxLayout(simpleSymbolPanel,
				BoxLayout.X_AXIS));
		// Fill mode leaves out the size row, so the panel is shorter (54 instead of 80) unless
		// debug mode is on.
		if (fillMode) {
			simpleSymbolPanel.setBounds(21, 10, 263, 54);
			if (debugMode) {
				simpleSymbolPanel.setBounds(21, 10, 263, 80);
			}
		} else {
			simpleSymbolPanel.setBounds(21, 10, 263, 80);
		}

		// component panels
		JPanel labels = new JPanel();
		labels.setLayout(new BoxLayout(labels, BoxLayout.Y_AXIS));
		JPanel values = new JPanel();
		values.setLayout(new BoxLayout(values, BoxLayout.Y_AXIS));
		// add labels
		labels.add(styleLabel);
		labels.add(Box.createRigidArea(new Dimension(0, 10)));
		labels.add(colorLabel);
		// Only markers and lines get a size row, matching the row added to the values column
		// below.
		if (!fillMode) {
			labels.add(Box.createRigidArea(new Dimension(0, 10)));
			labels.add(sizeLabel);
		}
		styleCombo.setAlignmentX(LEFT_ALIGNMENT);
		// add combo boxes
		values.add(styleCombo);
		values.add(Box.createRigidArea(new Dimension(0, 5)));
		symbolColorBox.setAlignmentX(LEFT_ALIGNMENT);
		values.add(symbolColorBox);
		if (!fillMode) {
			values.add(Box.createRigidArea(new Dimension(0, 5)));
			// add spinners
			sizeSpinner.setAlignmentX(LEFT_ALIGNMENT);
			values.add(sizeSpinner);
		}
		simpleSymbolPanel.add(labels);
		simpleSymbolPanel.add(Box.createRigidArea(new Dimension(20, 0)));
		simpleSymbolPanel.add(values);
		this.add(simpleSymbolPanel, null);
	}

	private void showUrlWarning() {
		JOptionPane.showMessageDialog(this,
				Resource.getBundleText("You_have_not_entered_a_URL_path_for_the_image"),
				Resource.getBundleText("MapService_Warning"),
				JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Builds a fresh symbol from the current control values and wraps it through createRenderer.
	 * Returns null when no mode flag is set or when building a raster fill throws.
	 */
	public Renderer getSimpleRenderer() {
		boolean debugMode = Util.debugMode;
		Util ui = new Util();
		Renderer retVal = null;
		Color color = symbolColorBox.getColor();

		if (markerMode) {
			int markerStyle = Util.markerNameToStyle(styleCombo
					.getSelectedItem().toString());
			int lineStyle = Util.lineNameToStyle(outlineStyleCombo
					.getSelectedItem().toString());
			// 901: image marker
			if (markerStyle == Util.STYLE_RASTER) {
				String urlPath = urlPathField.getText();
				try {
					if (urlPath.length() <= 0) {
						showUrlWarning();
					}
				} catch (Exception ex) {
					showUrlWarning();
				}
				try {
					RasterMarkerSymbol rms = new RasterMarkerSymbol();
					rms.setImageString(imagePathField.getText());
					rms.setUrlString(urlPathField.getText());
					rms.setOverlap(true);
					retVal = this.createRenderer(rms);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				SimpleMarkerSymbol ms = new SimpleMarkerSymbol();
				// A "none" marker is given transparency 0 and no colour or type; setPointSymbol
				// reads transparency 0 back as STYLE_NONE.
				if (markerStyle == Util.STYLE_NONE) {
					ms.setTransparency(0.0);
					if (debugMode) {
						ms.setTransparency(1.0);
						ms.setSymbolColor(color);
						ms.setType(markerStyle);
					}
				} else {
					ms.setTransparency(1.0);
					ms.setSymbolColor(color);
					ms.setType(markerStyle);
				}
				// A negative spinner value is made positive, so -5 becomes a width of 5.
				int size = sizeSpinner.getIntValue();
				if (size < 0)
					size = size * -1;
				ms.setWidth(size);
				ms.setOverlap(true);
				retVal = this.createRenderer(ms);
			}
		} else if (fillMode) {
			int fillStyle = Util.fillNameToStyle(styleCombo.getSelectedItem()
					.toString());
			int lineStyle = Util.lineNameToStyle(outlineStyleCombo
					.getSelectedItem().toString());
			// 901: image fill
			if (fillStyle == Util.STYLE_RASTER) {
				String urlPath = urlPathField.getText();
				try {
					if (urlPath.length() <= 0) {
						showUrlWarning();
					}
				} catch (Exception ex) {
					showUrlWarning();
				}
				try {
					RasterFillSymbol rfs = new RasterFillSymbol();
					rfs.setImageString(imagePathField.getText());
					rfs.setUrlString(urlPathField.getText());
					retVal = this.createRenderer(rfs);
				} catch (Exception fillEx) {
					retVal = null;
				}
			} else {
				// With the outline removed, style 1 gives a polygon symbol whose paint is built
				// with no colour and transparency 0; other styles give a SimpleFillSymbol, which
				// setPolySymbol reads back as "outline removed".
				if (outlineRemoved) {
					if (fillStyle == 1) {
						SimplePolygonSymbol ps = new SimplePolygonSymbol();
						Paint paint = AoFillStyle.getPaint(fillStyle, null);
						ps.setPaint(paint);
						ps.setTransparency(0);
						retVal = this.createRenderer(ps);
					} else {
						SimpleFillSymbol fs = new SimpleFillSymbol();
						fs.setType(fillStyle);
						fs.setSymbolColor(color);
						retVal = this.createRenderer(fs);
					}
				} else {
					// With the outline kept, the paint comes from the fill style and colour, and
					// the stroke from the outline style and absolute spinner width.
					SimplePolygonSymbol ps = new SimplePolygonSymbol();
					Paint paint = AoFillStyle.getPaint(fillStyle, color);
					ps.setPaint(paint);
					ps.setLineColor(outlineColorBox.getColor());
					float width = outlineWidthSpinner.getFloatValue();
					if (width < 0)
						width = width * -1;
					// - create the stroke
					Stroke outlineStroke = AoLineStyle.getStroke(lineStyle,
							width);
					ps.setStroke(outlineStroke);
					retVal = this.createRenderer(ps);
				}
			}
		} else if (lineMode) {
			int lineStyle = Util.lineNameToStyle(styleCombo.getSelectedItem()
					.toString());
			int gapStyle = Util.lineNameToStyle(outlineStyleCombo
					.getSelectedItem().toString());
			// The size spinner is the line width here; a negative value is flipped just like the
			// marker size.
			float lineWidth = sizeSpinner.getFloatValue();
			if (lineWidth < 0)
				lineWidth = lineWidth * -1;
			// 900: hash line
			if (lineStyle == Util.LINESTYLE_RAILROAD) {
				HashLineSymbol hashLine = new HashLineSymbol();
				hashLine.setSymbolColor(color);
				hashLine.setLineThickness((int) lineWidth);
				hashLine.setTickThickness((int) lineWidth);
				retVal = this.createRenderer(hashLine);
			} else {
				SimpleLineSymbol sl = new SimpleLineSymbol();
				// A "none" line gets transparency 0 and no colour or stroke, which setLineSymbol
				// maps back to STYLE_NONE.
				if (lineStyle == Util.STYLE_NONE) {
					sl.setTransparency(0.0);
					if (debugMode) {
						sl.setTransparency(1.0);
						sl.setLineColor(color);
						sl.setStroke(AoLineStyle.getStroke(lineStyle, lineWidth));
					}
				} else {
					sl.setTransparency(1.0);
					sl.setLineColor(color);
					// - create the stroke
					Stroke simpleStroke = AoLineStyle.getStroke(lineStyle,
							lineWidth);
					sl.setStroke(simpleStroke);
				}
				retVal = this.createRenderer(sl);
			}
		}
		if (retVal == null) {
			return null;
		}
		return retVal;
	}

	/**
	 * Scales are -1 when scaleRange is null.
	 */
	private Renderer createRenderer(Symbol symbol) {
		return Util.getSimpleRenderer(symbol, this.getMinScale(), this
				.getMaxScale());
	}

	/**
	 * Copies the current renderer's symbol into the controls through the setter for the current
	 * mode; in debug mode every matching setter runs instead of only the first.
	 */
	private void loadSymbol() {
		boolean debugMode = Util.debugMode;
		if (fillMode) {
			setPolySymbol();
			if (!debugMode) {
				return;
			}
		}
		if (lineMode) {
			setLineSymbol();
			if (!debugMode) {
				return;
			}
		}
		if (markerMode) {
			setPointSymbol();
		}
	}

	/**
	 * Reads the renderer's symbol back into the fill controls. A polygon symbol with null paint
	 * gives grey and style 1, a pattern paint gives its colour and style, and a plain Color gives
	 * style 0 with that colour. The outline falls back to style 0 and width 1 unless the stroke is
	 * an AoLineStroke.
	 */
	public void setPolySymbol() {
		boolean debugMode = Util.debugMode;
		Symbol symbol = ((com.esri.mo.map.draw.SimpleRenderer) renderer).getSymbol();

		if (symbol instanceof SimplePolygonSymbol) {
			SimplePolygonSymbol sps = (SimplePolygonSymbol) symbol;
			if (sps.getPaint() == null) {
				this.symbolColorBox.setColor(Color.gray);
				this.selectStyle(1);
			} else if (sps.getPaint() instanceof AoPatternPaint) {
				AoPatternPaint pp = (AoPatternPaint) sps.getPaint();
				this.symbolColorBox.setColor(pp.getColor());
				this.selectStyle(pp.getStyle());
			} else if (sps.getPaint() instanceof Color) {
				this.selectStyle(0);
				this.symbolColorBox.setColor((Color) sps.getPaint());
			}

			this.outlineColorBox.setColor(sps.getLineColor());
			int outlineStyle = 0;
			int outlineWidth = 1;
			if (sps.getStroke() != null && sps.getStroke() instanceof AoLineStroke) {
				AoLineStroke ls = (AoLineStroke) sps.getStroke();
				outlineStyle = ls.getLineStyle();
				outlineWidth = (int) ls.getLineWidth();
			}
			this.selectOutlineStyle(outlineStyle);
			this.outlineWidthSpinner.setValue(outlineWidth);
			// setSelected fires the check box's item listener when the state changes, so
			// outlineRemoved follows this value.
			this.removeOutlineCheck.setSelected(false);
			if (!debugMode) {
				this.invalidate();
				this.validate();
				return;
			}
		}
		if (symbol instanceof SimpleFillSymbol) {

			SimpleFillSymbol sfs = (SimpleFillSymbol) symbol;
			this.symbolColorBox.setColor(sfs.getSymbolColor());
			this.selectStyle(sfs.getType());
			// A SimpleFillSymbol is what getSimpleRenderer makes when the outline is removed, so
			// the check box is set to match.
			this.removeOutlineCheck.setSelected(true);
			if (!debugMode) {
				this.invalidate();
				this.validate();
				return;
			}
		}
		if (symbol instanceof RasterFillSymbol) {
			RasterFillSymbol rfs = (RasterFillSymbol) symbol;
			String imagePath = rfs.getImageString();
			// When "file:/" is found after the first character, the first six characters are cut
			// from the path before it is shown.
			if (imagePath.indexOf("file:/") > 0) {
				imagePath = imagePath.substring(6, imagePath.length());
			}
			this.imagePathField.setText(imagePath);
			String urlPath = rfs.getUrlString();
			this.urlPathField.setText(urlPath);
			this.selectStyle(Util.STYLE_RASTER);
			// Raster fills take no colour or size, so those controls are disabled.
			this.symbolColorBox.setEnabled(false);
			this.colorLabel.setEnabled(false);
			this.sizeSpinner.setEnabled(false);
			this.sizeLabel.setEnabled(false);
		}
		this.invalidate();
		this.validate();
	}

	/**
	 * Reads the renderer's symbol back into the line controls. A hash line sets colour, thickness
	 * and the railroad style. A simple line with transparency 0 is shown as STYLE_NONE; otherwise
	 * the width and style come from an AoLineStroke, only the width from a BasicStroke, and the
	 * width is 1 for any other stroke.
	 */
	public void setLineSymbol() {
		boolean debugMode = Util.debugMode;
		Symbol symbol = ((com.esri.mo.map.draw.SimpleRenderer) renderer).getSymbol();

		if (symbol instanceof HashLineSymbol) {
			HashLineSymbol hl = (HashLineSymbol) ((com.esri.mo.map.draw.SimpleRenderer) renderer).getSymbol();
			// update the ui to display the symbol
			this.symbolColorBox.setColor(hl.getSymbolColor());
			this.sizeSpinner.setValue(hl.getLineThickness());
			this.selectStyle(Util.LINESTYLE_RAILROAD);
			if (!debugMode) {
				return;
			}
		}
		if (symbol instanceof SimpleLineSymbol) {
			SimpleLineSymbol sls = (SimpleLineSymbol) ((com.esri.mo.map.draw.SimpleRenderer) renderer).getSymbol();
			if (sls.getTransparency() == 0.0) {
				this.selectStyle(Util.STYLE_NONE);
				if (!debugMode) {
					return;
				}
			}
			this.symbolColorBox.setColor(sls.getLineColor());
			if (sls.getStroke() instanceof AoLineStroke) {
				AoLineStroke ls = (AoLineStroke) sls.getStroke();
				this.sizeSpinner.setValue((int) ls.getLineWidth());
				this.selectStyle(ls.getLineStyle());
				if (!debugMode) {
					return;
				}
			}
			if (sls.getStroke() instanceof BasicStroke) {
				BasicStroke bs = (BasicStroke) sls.getStroke();
				this.sizeSpinner.setValue((int) bs.getLineWidth());
				if (!debugMode) {
					return;
				}
			}
			this.sizeSpinner.setValue(1);
		}
	}

	/**
	 * Reads the renderer's symbol back into the marker controls: a raster marker fills the path
	 * fields and disables the colour and size controls; a simple marker with transparency 0
	 * selects STYLE_NONE, and any other simple marker sets its colour, truncated width and type.
	 */
	public void setPointSymbol() {
		boolean debugMode = Util.debugMode;
		Symbol symbol = ((com.esri.mo.map.draw.SimpleRenderer) renderer).getSymbol();

		if (symbol instanceof RasterMarkerSymbol) {
			RasterMarkerSymbol rms = (RasterMarkerSymbol) symbol;
			String imagePath = rms.getImageString();
			if (imagePath.indexOf("file:/") > 0) {
				imagePath = imagePath.substring(6, imagePath.length());
			}
			this.imagePathField.setText(imagePath);
			String urlPath = rms.getUrlString();
			this.urlPathField.setText(urlPath);
			this.selectStyle(Util.STYLE_RASTER);

			this.symbolColorBox.setEnabled(false);
			this.colorLabel.setEnabled(false);
			this.sizeSpinner.setEnabled(false);
			this.sizeLabel.setEnabled(false);
			if (!debugMode) {
				return;
			}
		}

		if (symbol instanceof SimpleMarkerSymbol) {
			SimpleMarkerSymbol ms = (SimpleMarkerSymbol) symbol;
			if (ms.getTransparency() == 0.0) {
				this.selectStyle(Util.STYLE_NONE);
				if (!debugMode) {
					return;
				}
			}
			this.symbolColorBox.setColor(ms.getSymbolColor());
			this.sizeSpinner.setValue((int) ms.getWidth());
			this.selectStyle(ms.getType());
		}
	}

	/**
	 * Turns a style number into a combo entry through the name table for the current mode, so the
	 * same number selects different entries in fill, line and marker modes.
	 */
	private void selectStyle(int style) {
		boolean debugMode = Util.debugMode;
		if (fillMode) {
			Util.setSelectedComboItem(styleCombo, Util.fillStyleToName(style));
			if (!debugMode) {
				return;
			}
		}
		if (lineMode) {
			Util.setSelectedComboItem(styleCombo, Util.lineStyleToName(style));
			if (!debugMode) {
				return;
			}
		}
		if (markerMode) {
			Util.setSelectedComboItem(styleCombo, Util.markerStyleToName(style));
		}
	}
	private void selectOutlineStyle(int style) {
		Util.setSelectedComboItem(outlineStyleCombo, Util.lineStyleToName(style));
	}

	// methods
	public boolean isDirty() {
		// True once any control has been edited since the panel was built.
		return dirtyFlag;
	}

	private void setDirty(boolean value) {
		dirtyFlag = value;
	}

	// event handlers
	void onSymbolColorChanged(ItemEvent e) {
		setDirty(true);
	}

	void onOutlineColorChanged(ItemEvent e) {
		setDirty(true);
	}

	/**
	 * Marks the panel dirty and shows or hides the controls that suit the selected style. In fill
	 * mode a raster style swaps customPanel in for outlinePanel and disables colour and size; any
	 * other style does the reverse. In marker mode only customPanel is added or removed.
	 */
	void onStyleChanged(ActionEvent e) {
		boolean debugMode = Util.debugMode;
		setDirty(true);
		String styleName = styleCombo.getSelectedItem().toString();
		// Converted with the fill name table whatever the mode; the number is only used in the
		// fill branch.
		int style = Util.fillNameToStyle(styleName);
		if (fillMode) {
			boolean enabled = true;
			if (style == 1) {
				enabled = false;
			}
			this.symbolColorBox.setEnabled(enabled);
			this.colorLabel.setEnabled(enabled);
			this.symbolColorBox.invalidate();
			this.validate();
		}
		if (fillMode) {
			if (styleName.equals(Util
					.fillStyleToName(Util.STYLE_RASTER))) {
				this.add(customPanel);
				this.remove(outlinePanel);
				this.symbolColorBox.setEnabled(false);
				this.colorLabel.setEnabled(false);
				this.sizeSpinner.setEnabled(false);
				this.sizeLabel.setEnabled(false);
			} else {
				this.remove(customPanel);
				this.add(outlinePanel);
				this.symbolColorBox.setEnabled(true);
				this.colorLabel.setEnabled(true);
				this.sizeSpinner.setEnabled(true);
				this.sizeLabel.setEnabled(true);
			}
			// Validate and repaint after adding or removing children, because with a null layout
			// Swing does not redo the layout itself.
			customPanel.validate();
			customPanel.repaint();
			outlinePanel.validate();
			outlinePanel.repaint();
			this.validate();
			this.repaint();
		}

		if (markerMode) {
			if (styleName.equals(Util
					.markerStyleToName(Util.STYLE_RASTER))) {
				this.add(customPanel);
				this.symbolColorBox.setEnabled(false);
				this.colorLabel.setEnabled(false);
				this.sizeSpinner.setEnabled(false);
				this.sizeLabel.setEnabled(false);
			} else {
				this.remove(customPanel);
				this.symbolColorBox.setEnabled(true);
				this.colorLabel.setEnabled(true);
				this.sizeSpinner.setEnabled(true);
				this.sizeLabel.setEnabled(true);
			}
			customPanel.validate();
			customPanel.repaint();
			this.validate();
			this.repaint();
		}
	}

	void onOutlineStyleChanged(ActionEvent e) {
		setDirty(true);
	}

	/**
	 * Opens a file chooser for JPG and GIF images, starting from the current path field (an empty
	 * field resolves to the working directory). An approved choice replaces the field with the
	 * file's absolute path, and the busy flag is cleared when the dialog closes.
	 */
	void browseImage(ActionEvent e) {
		setDirty(true);
		String lastPath = imagePathField.getText();
		JFileChooser chooser = new JFileChooser();
		if (lastPath != null) {
			File lastPathFile = new File(lastPath);
			chooser = new JFileChooser(lastPathFile.getAbsolutePath());
		}
		ExtensionFileFilter filter = new ExtensionFileFilter();
		filter.addExtension("JPG");
		filter.addExtension("GIF");
		filter.setDescription(Resource.getBundleText("JPEG_and_GIF_Image_Files"));
		chooser.addChoosableFileFilter(filter);

		int status = chooser.showOpenDialog(this);
		if (status == JFileChooser.APPROVE_OPTION) {
			imagePathField.setText(chooser.getSelectedFile().getAbsolutePath());
		}
		browsingImage = false;
	}

	/**
	 * Same as browseImage but restricted to directories, and the approved directory's absolute
	 * path goes into the URL field.
	 */
	void browseUrl(ActionEvent e) {
		setDirty(true);
		String lastPath = urlPathField.getText();
		JFileChooser chooser = new JFileChooser();
		if (lastPath != null) {
			File lastPathFile = new File(lastPath);
			chooser = new JFileChooser(lastPathFile.getAbsolutePath());
		}
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

		int status = chooser.showOpenDialog(this);
		if (status == JFileChooser.APPROVE_OPTION) {
			urlPathField.setText(chooser.getSelectedFile().getAbsolutePath());
		}
	}

	// returns a text description for use in the gui (e.g. combo head)
	public String toString() {
		return symbolTitle;
	}

	public String getTitle() {
		return symbolTitle;
	}

	/**
	 * Builds a new renderer from the controls on every call, so edits made since the last call are
	 * included.
	 */
	public Renderer getRenderer() {
		return this.getSimpleRenderer();
	}

	/*
	 * scale range method
	 */
	/**
	 * Opens the dialog for the purpose of entering scaling values
	 */
	public void doScaleRenderer() {
		// The dialog gets the map and the current range; whatever getRange returns replaces
		// scaleRange and sets the scales for later renderers.
		ScaleDependentRenderer sdr = new ScaleDependentRenderer(map, scaleRange);
		sdr.setModal(true);
		sdr.setLocationRelativeTo(this);
		scaleRange = sdr.getRange();
	}

	/**
	 * Validate the current entries
	 */
	public boolean validateInput() {
		boolean valid = true;
		Util ui = new Util();
		String imagePath = imagePathField.getText();
		if (markerMode) {
			String styleName = styleCombo.getSelectedItem().toString();
			int markerStyle = Util.markerNameToStyle(styleName);
			if (markerStyle != Util.STYLE_RASTER) {
				return valid;
			}
			try {
				if (imagePath.length() > 0)
					valid = true;
				else
					valid = false;
				if (valid)
					return valid;
			} catch (Exception ex) {
				valid = false;
			}
			errorText = Resource.getBundleText("Image_path_is_required_");
			// Outside debug mode an invalid raster marker returns here; in debug mode checking
			// goes on to the fill branch.
			if (!Util.debugMode) {
				return valid;
			}
		}
		if (fillMode) {
			String styleName = styleCombo.getSelectedItem().toString();
			int fillStyle = Util.fillNameToStyle(styleName);
			if (fillStyle != Util.STYLE_RASTER) {
				return valid;
			}
			try {
				if (imagePath.length() > 0)
					valid = true;
				else
					valid = false;
			} catch (Exception ex) {
				valid = false;
			}
			if (!valid) {
				errorText = Resource.getBundleText("Image_path_is_required_");
			}
		}
		return valid;
	}

	/**
	 * Returns the error message based on the validation carried out by
	 * <em>validateInput()</em>
	 */
	public String errorMessage() {
		return errorText;
	}

	/**
	 * returns the minimum scale selected by user
	 */
	double getMinScale() {
		// -1 stands for "no scale limit" when no range was loaded or entered.
		if (scaleRange == null) {
			return -1;
		}
		return (Double) scaleRange.getLower();
	}

	/**
	 * returns the maximum scale selected by user
	 */
	double getMaxScale() {
		if (scaleRange == null) {
			return -1;
		}
		return (Double) scaleRange.getUpper();
	}

	void onRemoveOutlineChanged(ItemEvent e) {
		// True for a SELECTED event and false for DESELECTED, so the field follows the check box.
		outlineRemoved = e.getStateChange() != java.awt.event.ItemEvent.DESELECTED;
	}

}
