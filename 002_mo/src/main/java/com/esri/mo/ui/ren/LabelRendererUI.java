/*
 * Builds a Swing panel that edits the label renderer of a feature layer and installs the result on
 * that layer. The constructor unwraps a scale-dependent renderer if one is given and finds its
 * text symbol. It then builds the controls and copies the symbol's settings into them, with the
 * updating flag holding back preview refreshes meanwhile. Control listeners keep the font, size
 * and colour fields in step with a preview label, and dialogs edit effects and scale range.
 * applyRenderer reads the controls back and builds a plain text, single-shield or value-map shield
 * renderer, wrapped in the scale renderer when scale dependence is on.
 */
package com.esri.mo.ui.ren;

import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.Field;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.draw.ArcFont;
import com.esri.mo.map.draw.BaseLegendClass;
import com.esri.mo.map.draw.BaseRange;
import com.esri.mo.map.draw.BaseScaleDependentRenderer;
import com.esri.mo.map.draw.BaseSimpleLabelRenderer;
import com.esri.mo.map.draw.BaseSimpleRenderer;
import com.esri.mo.map.draw.BaseTextSymbol;
import com.esri.mo.map.draw.BaseValueMapLabelRenderer;
import com.esri.mo.map.draw.GroupRenderer;
import com.esri.mo.map.draw.LabelRenderer;
import com.esri.mo.map.draw.Renderer;
import com.esri.mo.map.draw.SimpleShieldSymbol;
import com.esri.mo.map.draw.SimpleTextSymbol;
import com.esri.mo.ui.bean.ColorComboBox;
import com.esri.mo.ui.bean.Map;
import com.esri.mo.ui.bean.ScrollComboBox;
import com.esri.mo.ui.bean.Spinner;
import com.esri.mo.ui.bean.SpinnerEvent;
import com.esri.mo.ui.bean.SpinnerListener;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Fields below mirror text-symbol properties: loadFromSymbol fills them from an existing symbol,
 * dialogs and controls change them, and the create methods copy them into new symbols.
 */
public class LabelRendererUI extends JPanel implements IRenderer {
	/**
	 * Resolved once from the resource bundle, shared by every instance and returned by getTitle.
	 */
	private static final String title = Resource.getBundleText("Label");
	JPanel contentPanel = new JPanel();
	JPanel topPanel = new JPanel();
	JPanel fontPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 2),false);
	JPanel stylePanel = new JPanel();
	JPanel colorPanel = new JPanel();
	LabelPointPlacement pointPlacement;
	LabelLinePlacement linePlacement;
	JCheckBox boldBox = new JCheckBox();
	JCheckBox italicBox = new JCheckBox();
	JComboBox fontCombo;
	JComboBox fieldCombo;
	JLabel fontLabel = new JLabel();
	JLabel previewLabel = new JLabel();
	JLabel sizeLabel = new JLabel();
	JLabel effectsLabel = new JLabel();
	JLabel colorLabel = new JLabel();
	JButton effectsButton = new JButton();
	JButton scaleButton = new JButton();
	ColorComboBox colorCombo = new ColorComboBox();
	Spinner sizeSpinner = new Spinner(2,100,10);
	FeatureLayer featureLayer;
	Renderer renderer;
	Map map;
	/**
	 * Null means no field is chosen; applyRenderer then removes the layer's label renderer instead
	 * of building one.
	 */
	private  Field labelField = null;
	private Color textColor = Color.black;
	private Color glowColor = Color.yellow;
	private Color shadowColor = Color.darkGray;
	private Color blockOutColor = Color.gray;
	private String fieldName = null;
	private String fontName = Resource.getBundleText("DefFontName");
	private int fontSize = 10;
	private int fontStyle = Font.PLAIN;
	private ArcFont font;
	/**
	 * For point layers an index from 0 to 8 into the patterns of getLabelPriorityString, from
	 * findPriorityIndex; for line layers the symbol's line label position.
	 */
	private int placement = 1;
	private int savedPlacement = 0;
	/**
	 * Priorities read from the loaded symbol; getLabelPriorityString reuses them while placement
	 * still equals savedPlacement.
	 */
	private int[] labelPriorities;
	private int angle = 0;
	private boolean glowEnabled = false;
	private boolean shadowEnabled = false;
	private boolean applied = false;
	private boolean antialiasing = false;
	private boolean allowDups = false;
	private boolean hasBlockOut = false;
	private boolean blockOutEnabled = false;
	private boolean pointMode = false;
	private boolean lineMode = false;
	private boolean polygonMode = false;
	/**
	 * With singleShield these choose which of the three renderer kinds applyRenderer builds; both
	 * are set only in line mode.
	 */
	private boolean useShields = false;
	private boolean singleShield = false;
	private boolean scaleDependent = false;
	private int shieldStyle;
	/**
	 * Empty by default, so a value-map renderer built before any unique values are read gets no
	 * legend classes.
	 */
	private UniqueValues[] shieldValues = new UniqueValues[0];
	private String errorText;
	BaseTextSymbol textSymbol;
	SimpleTextSymbol simpleTextSymbol;
	SimpleShieldSymbol shieldSymbol;
	private double minScale;
	private double maxScale;
	private BaseRange scaleRange = null;
	private BaseScaleDependentRenderer scaleRenderer = null;
	/**
	 * True while loadFromSymbol sets controls; their listeners call updatePreview, which would
	 * otherwise read half-loaded controls back into fontName, fontSize and textColor.
	 */
	private boolean updating = false;
	private boolean showScaleButton = false;
	/**
	 * layerType 0, 1 and 2 select point, line and polygon mode; polygon mode, like any other
	 * value, gets no placement panel.
	 */
	public LabelRendererUI(int layerType,FeatureLayer featureLayer,Renderer renderer, Map map,boolean showScaleButton)  {
		this.showScaleButton = showScaleButton;
		this.featureLayer = featureLayer;
		this.renderer = renderer;
		this.map = map;
		if (this.renderer != null) {
			// A scale-dependent wrapper is unwrapped so the inner label renderer is edited, and
			// its bounds are kept for re-wrapping in applyRenderer.
			if (renderer instanceof com.esri.mo.map.draw.ScaleDependentRenderer) {
				scaleDependent = true;
				scaleRenderer = (BaseScaleDependentRenderer) renderer;
				try {
					this.renderer = scaleRenderer.getRenderer();
					minScale = scaleRenderer.getMinimumScale();
					maxScale = scaleRenderer.getMaximumScale();
					scaleRange = new BaseRange(new Double(minScale),new Double(maxScale));
				} catch (Exception e) {
					this.renderer = new BaseSimpleRenderer();
					scaleDependent = true;
					scaleRenderer = null;
				}
			}
			// The symbol comes from a simple renderer or from the first legend class of a
			// value-map renderer; for any other renderer textSymbol stays null and loadFromSymbol
			// loads only the defaults.
			if (this.renderer instanceof com.esri.mo.map.draw.SimpleRenderer) {
				this.textSymbol = (BaseTextSymbol) ((com.esri.mo.map.draw.SimpleRenderer)this.renderer).getSymbol();
			} else if (this.renderer instanceof BaseValueMapLabelRenderer) {
				this.textSymbol = (BaseTextSymbol) ((BaseValueMapLabelRenderer)this.renderer).getLegendClass(0).getSymbol();
			}
			if (textSymbol instanceof SimpleShieldSymbol) {
				shieldSymbol = (SimpleShieldSymbol) textSymbol;
			}
		} 
		pointMode = layerType == 0;
		lineMode = layerType == 1;
		polygonMode = layerType == 2;
		if (pointMode) {
			pointPlacement = new LabelPointPlacement();
		}
		if (lineMode) {
			linePlacement = new LabelLinePlacement(this);
		}
		// buildUI must run first because loadFromSymbol writes into the combos and spinner it
		// creates; any exception from either is logged and leaves the panel as built so far.
		try {
			buildUI();
			loadFromSymbol();
			if (lineMode) {
				// Shields need a label field, so the option starts enabled only when one was
				// loaded.
				linePlacement.useShieldsBox.setEnabled(labelField != null);
			}
		} catch (Exception e) {
			MessageCentre.get().log(this,e);
		}
	}
	/**
	 * Creates the controls and their listeners, then lays out the field combo on top and the font,
	 * style, effects and colour rows plus any placement panel in the centre.
	 */
	private void buildUI()  throws Exception{
		this.setLayout(new BorderLayout());
		font = new ArcFont(fontName,fontStyle,fontSize);
		topPanel.setLayout(new FlowLayout());
		topPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),Resource.getBundleText("LabelFeaturesUsing")));
		fieldCombo = new ScrollComboBox(com.esri.mo.ui.cmn.Util.getNonShapeFieldNames(featureLayer.getFeatureClass()));
		// "<None>" at index 0 is the entry onFieldChanged maps to a null label field; the item
		// listener is added after this selection, so it fires no change.
		fieldCombo.insertItemAt("<None>",0);
		fieldCombo.setSelectedIndex(0);

		fieldCombo.setPreferredSize(new Dimension(220,20));
		fieldCombo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				onFieldChanged(e);
				Util.setToolTipForCmbFields(fieldCombo);
			}
		});
		// Icon loading failures are swallowed; the button still works without its icon and
		// tooltip.
		try {
			scaleButton.setIcon(new ImageIcon(Resource.getIcon("ren/scalerenderer.gif")));
			scaleButton.setPreferredSize(new Dimension(24,24));
			scaleButton.setToolTipText(Resource.getBundleText("RendererUIContainer_Set_scale_dependent_renderer"));

		} catch (Exception e) {

		}
		scaleButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onScaleClicked(e);
			}
		});

		contentPanel.setLayout(new FlowLayout());
		fontPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		fontPanel.setPreferredSize(new Dimension(300,31));
		fontLabel.setText(Resource.getBundleText("Font"));
		Locale loc = Locale.getDefault();
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		// Family names for the default locale; loadFromSymbol later selects the symbol's font
		// among them by name.
		String[] names = ge.getAvailableFontFamilyNames(loc);
		fontCombo = new JComboBox<Object>(names);
		fontCombo.setPreferredSize(new Dimension(220,21));
		fontCombo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				updatePreview();
			}
		});
		sizeLabel.setPreferredSize(new Dimension(47, 17));
		sizeLabel.setText(Resource.getBundleText("Size"));
		boldBox.setText(Resource.getBundleText("Bold"));
		boldBox.setSize(new Dimension(50, 17));
		boldBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				onBoldChanged(e);
			}
		});
		italicBox.setPreferredSize(new Dimension(50, 25));
		italicBox.setText(Resource.getBundleText("Italic"));
		italicBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				onItalicChanged(e);
			}
		});
		sizeSpinner.setPreferredSize(new Dimension(40, 20));
		JPanel effectsPanel = new JPanel();
		effectsPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
		Dimension buttonPreferredSize = null;
		// Unix look and feels get taller buttons and effects row.
		if (Util.isUnix()) {
			buttonPreferredSize = new Dimension (120,30);
			effectsPanel.setPreferredSize(new Dimension(300,35));
		} else {
			buttonPreferredSize = new Dimension (120,21);
			effectsPanel.setPreferredSize(new Dimension(300,26));
		}
		effectsButton.setBorderPainted(true);
		effectsButton.setToolTipText(Resource.getBundleText("SetLabelEffects"));
		effectsButton.setPreferredSize(buttonPreferredSize);
		effectsButton.setMinimumSize(buttonPreferredSize);
		effectsButton.setMaximumSize(buttonPreferredSize);
		try {
			effectsButton.setIcon(new ImageIcon(Resource.getIcon("ren/effects.gif")));
			effectsButton.setHorizontalTextPosition(SwingConstants.RIGHT);
			effectsButton.setHorizontalAlignment(SwingConstants.LEFT);
			effectsButton.setText(Resource.getBundleText("Effects"));
		} catch (Exception ex) {
		}
		effectsButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onEffectsClicked(e);
			}
		});
		colorCombo.setPreferredSize(new Dimension(114,21));
		// The colour combo refreshes on both action and item events; item events only on SELECTED,
		// so the paired deselect event adds no refresh.
		colorCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updatePreview();
			}
		});
		colorCombo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if  (e.getStateChange() == ItemEvent.SELECTED) {
					updatePreview();
				}
			}
		});
		// Only the SpinnerEvent callback refreshes the preview; dataChanged is left empty.
		sizeSpinner.addSpinnerListener(new SpinnerListener() {
			public void SpinnerEvent(SpinnerEvent e) {
				updatePreview();
			}
			public void dataChanged(SpinnerEvent e) {
			}
		});
		effectsLabel.setText(Resource.getBundleText("Effects"));
		stylePanel.setPreferredSize(new Dimension(300,28));
		colorLabel.setText(Resource.getBundleText("Color"));
		stylePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
		colorPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
		colorPanel.setPreferredSize(new Dimension(300,22));
		previewLabel.setBorder(BorderFactory.createEtchedBorder());
		previewLabel.setPreferredSize(new Dimension(114, 22));
		previewLabel.setHorizontalAlignment(SwingConstants.CENTER);
		previewLabel.setText(Resource.getBundleText("Preview"));
		add(topPanel,BorderLayout.NORTH);
		JLabel label1 = new JLabel();
		JLabel label2 = new JLabel();
		JLabel label3 = new JLabel();
		topPanel.add(fieldCombo, null);
		// The scale button is shown only when the caller asked for it; doScaleRenderer stays
		// callable either way.
		if (showScaleButton) {
			topPanel.add(scaleButton, null);
		}
		fontPanel.add(fontLabel, null);
		fontPanel.add(fontCombo, null);
		stylePanel.add(sizeLabel, null);
		stylePanel.add(sizeSpinner, null);
		label1.setText("    ");
		stylePanel.add(label1);
		stylePanel.add(boldBox, null);
		label2.setText("      ");
		stylePanel.add(label2);
		stylePanel.add(italicBox, null);
		effectsPanel.add(effectsButton, null);
		colorPanel.add(colorLabel, null);
		colorPanel.add(colorCombo, null);
		label3.setText("   ");
		colorPanel.add(label3);
		colorPanel.add(previewLabel, null);
		add(contentPanel,BorderLayout.CENTER);
		contentPanel.add(fontPanel, null);
		contentPanel.add(stylePanel, null);
		contentPanel.add(effectsPanel, null);
		contentPanel.add(colorPanel, null);
		if (pointMode) {
			pointPlacement.setPreferredSize(new Dimension(305,130));
			contentPanel.add(pointPlacement);
		}
		if (lineMode) {
			linePlacement.setPreferredSize(new Dimension(305,130));
			contentPanel.add(linePlacement);
		}
	}
	/**
	 * Combines the two check boxes into an AWT style; ITALIC+BOLD gives the same value as
	 * BOLD|ITALIC because the flags are distinct bits.
	 */
	void updateFontStyle () {
		if (italicBox.isSelected() && boldBox.isSelected())  {
			fontStyle = Font.ITALIC+Font.BOLD;
		}  else {
			if (boldBox.isSelected())  {
				fontStyle = Font.BOLD;
			}  else {
				if (italicBox.isSelected())  {
					fontStyle = Font.ITALIC;
				} else {
					fontStyle = Font.PLAIN;	
				}	
			}	
		}

	}
	/**
	 * Reads the controls into the font and colour fields and shows them on the preview label, so
	 * those fields track every edit; a negative size such as -12 becomes 12.
	 */
	void updatePreview() {
		if (updating)  return;
		fontSize = sizeSpinner.getIntValue();
		if (fontSize<0)  fontSize *= -1;
		fontName = fontCombo.getSelectedItem().toString();
		updateFontStyle ();
		font = new ArcFont(fontName,fontStyle,fontSize);
		textColor = colorCombo.getColor();
		textColor = colorCombo.getColor();
		previewLabel.setForeground(textColor);
		previewLabel.setFont(font);
		previewLabel.repaint();
		previewLabel.validate();
	}
	/**
	 * Copies the text symbol's settings into the fields, then pushes fields into the controls;
	 * with no symbol only the defaults (bundle font name, size 10, black) reach the controls.
	 */
	private void loadFromSymbol() {
		int defaultLabelPriority = 10;
		updating = true;
		if (textSymbol != null) {
			try {
				// If the symbol's font is not an ArcFont the cast fails and an ArcFont is rebuilt
				// from its name, style and size.
				font = (ArcFont) textSymbol.getFont();
			} catch(Exception e) {
				Font f = textSymbol.getFont();
				font = new ArcFont(f.getFontName(),f.getStyle(),f.getSize());
			}
			fontName = font.getName();
			// Each effect counts as enabled exactly when the symbol has a colour for it.
			glowColor = textSymbol.getGlowing();
			glowEnabled = glowColor != null;
			textColor = textSymbol.getColor();
			shadowColor = textSymbol.getShadow();
			shadowEnabled = shadowColor != null;
			blockOutColor = textSymbol.getBlockOut();
			blockOutEnabled = blockOutColor != null;
			// A count of 3 means duplicates are allowed; the create methods write 3 or 1 back.
			allowDups = textSymbol.getHowManyLabels() == 3;
			antialiasing = textSymbol.getAntialiasing();
			hasBlockOut = textSymbol.getBlockOut() != null;
			// The renderer must be a LabelRenderer; a ClassCastException goes to the constructor's
			// catch, which logs it. Only the first label field is used.
			LabelRenderer fr = (LabelRenderer)renderer;
			featureLayer.getLabelRenderer();
			labelField= fr.getLabelFields().getField(0);
			if (pointMode) {
				// Placement is recovered from the priority array, e.g. 2,2,1,4,5,3,2,4 gives 3;
				// savedPlacement keeps that value so unchanged placement reuses the exact array.
				placement = findPriorityIndex(textSymbol.getLabelPriorities());
				savedPlacement = placement;
				labelPriorities = textSymbol.getLabelPriorities();
				angle = textSymbol.getRotationalAngles()[0];
			}
			if (lineMode) {
				placement = textSymbol.getLineLabelPosition();
				useShields = shieldSymbol != null;
				// Any renderer other than a value-map one counts as a single shield.
				singleShield = !(renderer instanceof BaseValueMapLabelRenderer);
				if (shieldSymbol != null)  {
					shieldStyle = shieldSymbol.getType();
				}
			}
			if (labelField != null) {
				// The formatted field name is what selects the matching combo entry.
				fieldName = labelField.format(labelField.getName());
			}
			if (fieldName != null) {
				Util.setSelectedComboItem(fieldCombo,fieldName);
			} else {
				fieldCombo.setSelectedIndex(0);
			}
			fontSize = font.getSize();
		}
		// Run whether or not a symbol was loaded, so the controls always show the current fields.
		Util.setSelectedComboItem(fontCombo,fontName);
		sizeSpinner.setValue(fontSize);
		boldBox.setSelected(font.isBold());
		italicBox.setSelected(font.isItalic());
		colorCombo.setColor(textColor);
		previewLabel.setFont(font);
		previewLabel.setForeground(textColor);
		if (pointMode) {
			pointPlacement.setPlacement(placement);
			pointPlacement.setAngle(angle);
		}
		if (lineMode) {
			linePlacement.setPlacement(placement);
		}
		updating = false;
	}
	public String getTitle() {
		return title;
	}
	public Renderer getRenderer(){
		return null;
	}
	/**
	 * Passes the current range to the ScaleDependentRenderer dialog; a non-null result turns scale
	 * dependence on and stores its bounds, while a null result keeps the previous settings.
	 */
	public void doScaleRenderer() {
		ScaleDependentRenderer scaleRendererUI = new ScaleDependentRenderer(map,scaleRange);
		scaleRendererUI.setModal(true);
		scaleRendererUI.setLocationRelativeTo(this);
		scaleRange = scaleRendererUI.getRange();
		if (scaleRange != null) {
			scaleDependent = true;
			minScale = Util.getMinScaleRange(scaleRange);
			maxScale = Util.getMaxScaleRange(scaleRange);
		}

	}
	public boolean validateInput() {
		return true;
	}
	public String errorMessage() {
		return errorText;
	}
	/**
	 * Installs a renderer built from the controls on the layer and returns true, or removes the
	 * label renderer and returns false when no field is selected. Controls are read again here, so
	 * the result does not depend on preview events having fired.
	 */
	boolean applyRenderer() {
		if (labelField == null) {
			// Re-reads the combo in case the field was never resolved; a still-null field means
			// labelling is turned off.
			onFieldChanged(null);
			if (labelField == null) {
				applied = false;
				featureLayer.setLabelRenderer(null);
				return false;
			}
		}
		fontName = fontCombo.getSelectedItem().toString();
		fontSize = sizeSpinner.getIntValue();
		textColor = colorCombo.getColor();
		updateFontStyle();
		if (fontSize<0)   fontSize *= -1;
		font = new ArcFont(fontName,fontStyle,fontSize);
		if (pointMode) {
			placement = pointPlacement.getPlacement();
			angle = pointPlacement.getAngle();
		}
		if (lineMode) {
			placement = linePlacement.getPlacement();
			useShields = linePlacement.useShields();
			singleShield = linePlacement.isSingleShield();
			shieldStyle = linePlacement.getShieldStyle();
			// Unique shield values are fetched only for the multi-shield case; a single shield
			// keeps whatever shieldValues held.
			if (!singleShield) {
				shieldValues = linePlacement.getShieldUniqueValues();
			}
		}
		BaseSimpleLabelRenderer labelRenderer = null;
		// The wrapper gets its bounds before any branch so each branch can simply set its inner
		// renderer.
		if (scaleDependent) {
			if (scaleRenderer ==  null) {
				scaleRenderer = new BaseScaleDependentRenderer();
			}
			scaleRenderer.setMaximumScale(maxScale);
			scaleRenderer.setMinimumScale(minScale);
		}
		// Plain text labels; the shield branches below are reachable only in line mode, since only
		// line mode sets useShields.
		if (!useShields) {
			BaseSimpleLabelRenderer renderer = createTextRenderer();
			renderer.setLabelField(labelField);
			if (scaleDependent) {
				scaleRenderer.setRenderer(renderer);
				featureLayer.setLabelRenderer(scaleRenderer);
			} else {
				featureLayer.setLabelRenderer(renderer);
			}
			applied = true;
			return applied;
		}
		if (singleShield) {
			BaseSimpleLabelRenderer renderer = createShieldRenderer();
			if (renderer != null) {
				renderer.setLabelField(labelField);
				if (scaleDependent) {
					scaleRenderer.setRenderer(renderer);
					featureLayer.setLabelRenderer(scaleRenderer);
				} else {
					featureLayer.setLabelRenderer(renderer);
				}
				applied = true;
				return applied;	
			} else {
				featureLayer.setLabelRenderer(null);
				applied = false;
				return applied;
			}
		}
		// Shields per value: the label field goes in as a one-field BaseFields while the value-map
		// keys come from the field chosen in the line placement panel.
		BaseValueMapLabelRenderer renderer = createValueMapRenderer();
		BaseFields labelFields = new BaseFields();
		labelFields.addField(labelField);
		renderer.setLabelFields(labelFields);
		if (scaleDependent) {
			scaleRenderer.setRenderer(renderer);
			featureLayer.setLabelRenderer(scaleRenderer);
		} else {
			featureLayer.setLabelRenderer(renderer);
		}
		applied = true;
		return applied;
	}
	private boolean checkGroupRenderer(BaseSimpleLabelRenderer r) {
		if (!(featureLayer.getRenderer() instanceof com.esri.mo.map.draw.ScaleDependentRenderer)) {
			if (featureLayer.getRenderer()  instanceof GroupRenderer) {
				GroupRenderer gr = (GroupRenderer) featureLayer.getRenderer();
			}
		}
		return false;
	}
	/**
	 * Builds one legend class per unique value, e.g. two values give two classes; each shield gets
	 * the shared text settings, then its own style, and is keyed by the value with its label.
	 */
	private BaseValueMapLabelRenderer createValueMapRenderer() {
		BaseValueMapLabelRenderer r = new BaseValueMapLabelRenderer();
		r.setField(linePlacement.getField());
		for (int i = 0; i < shieldValues.length; i ++) {
			int style  = shieldValues[i].getStyle();
			String label  = shieldValues[i].getLabel();
			SimpleShieldSymbol s = new SimpleShieldSymbol();
			applyToShieldSymbol(s);
			s.setType(style);
			Object value = shieldValues[i].getValue();
			r.addLegendClass(new BaseLegendClass(s,value,label));
		}
		return r;
	}
	/**
	 * Shared text settings for shields in the value-map renderer; a disabled effect is written as
	 * null so it draws nothing.
	 */
	void applyToShieldSymbol(SimpleShieldSymbol ss) {
		ss.setColor(textColor);
		ss.setFont(font);
		ss.setAntialiasing(antialiasing);
		ss.setGlowing(glowEnabled ? glowColor : null);
		ss.setShadow(shadowEnabled ? shadowColor : null);
		ss.setBlockOut(blockOutEnabled ? blockOutColor : null);
		ss.setHowManyLabels(allowDups ? 3 : 1);
		if (pointMode) {
			ss.setLabelPriorities(getLabelPriorityString());
			ss.setRotationalAngles(new Integer(angle).toString());
		}
		if (lineMode) {
			ss.setLineLabelPosition(placement);
		}
	}
	private BaseSimpleLabelRenderer createShieldRenderer() {
		SimpleShieldSymbol ts = createShieldSymbol();
		BaseSimpleLabelRenderer labelRenderer = new BaseSimpleLabelRenderer();
		labelRenderer.setSymbol(ts);
		return labelRenderer;
	}
	private BaseSimpleLabelRenderer createTextRenderer() {
		SimpleTextSymbol ts = createTextSymbol();
		BaseSimpleLabelRenderer labelRenderer = new BaseSimpleLabelRenderer();
		labelRenderer.setSymbol(ts);
		return labelRenderer;
	}
	/**
	 * Point mode writes the priority string and the angle as text, line mode the line position;
	 * polygon mode writes neither.
	 */
	private SimpleTextSymbol createTextSymbol() {
		SimpleTextSymbol ts = new SimpleTextSymbol();
		ts.setColor(textColor);
		ts.setFont(font);
		ts.setAntialiasing(antialiasing);
		ts.setGlowing(glowEnabled ? glowColor : null);
		ts.setShadow(shadowEnabled ? shadowColor : null);
		ts.setBlockOut(blockOutEnabled ? blockOutColor : null);
		ts.setHowManyLabels(allowDups ? 3 : 1);
		if (pointMode) {
			ts.setLabelPriorities(getLabelPriorityString());
			ts.setRotationalAngles(new Integer(angle).toString());
		}
		if (lineMode) {
			ts.setLineLabelPosition(placement);
		}
		return ts;
	}
	String getLabelPriorityString() {
		// Reusing the loaded priorities keeps a custom point-placement order unless the user
		// picked a different placement. Here placement and savedPlacement both start as 1 and 0.
		// If no symbol was loaded, labelPriorities stays null, and any placement then
		// reaches the switch instead.
		if (placement ==  savedPlacement && labelPriorities != null) {
			return new String(""+labelPriorities[0]+","+labelPriorities[1]+","+
					labelPriorities[2]+","+labelPriorities[3]+","+
					labelPriorities[4]+","+labelPriorities[5]+","+
					labelPriorities[6]+","+labelPriorities[7]);
		}
		switch (placement) {
		case 1:
			return "1,2,2,4,5,3,2,4";
		case 2:
			return "2,1,2,4,5,3,2,4";
		case 3:
			return "2,2,1,4,5,3,2,4";
		case 4:
			return "2,2,2,1,5,3,2,4";
		case 5:
			return "2,2,2,4,1,3,2,4";
		case 6:
			return "2,2,2,4,5,1,2,4";
		case 7:
			return "2,2,2,4,5,3,1,4";
		case 8:
			return "2,2,2,4,5,3,2,1";
		case 0:
			return "0,0,0,0,0,0,0,0";
		}
		return "1,2,2,4,5,3,2,4";
	}
	/**
	 * Returns 0 when no entry is positive, else the 1-based slot holding the smallest positive
	 * priority. The backward scan with >= makes ties go to the lowest slot, e.g. 1,2,2,4,5,3,2,4
	 * gives 1. Reads slots 7 down to 0, so the array needs eight entries.
	 */
	int findPriorityIndex(int[] labelPriorities) {
		int i = 0;
		int index = 0;
		for (i = 0; i < labelPriorities.length; i ++) {
			if (labelPriorities[i]>0) {
				index = i+1;
				break;
			}
		}
		if (index == 0) {
			return index;
		}
		int selectedPriority = 10;
		for (i = 7; i >= 0; i --) {
			if ((labelPriorities[i] > 0) && (selectedPriority >= labelPriorities[i])) {
				index = i;
				selectedPriority = labelPriorities[i];
			}
		}
		return index+1;
	}
	/**
	 * Single shields carry line position and shield type but no point priorities or angle.
	 */
	private SimpleShieldSymbol createShieldSymbol() {
		SimpleShieldSymbol ts = new SimpleShieldSymbol();
		ts.setColor(textColor);
		ts.setFont(font);
		ts.setAntialiasing(antialiasing);
		ts.setGlowing(glowEnabled ? glowColor : null);
		ts.setShadow(shadowEnabled ? shadowColor : null);
		ts.setBlockOut(blockOutEnabled ? blockOutColor : null);
		ts.setHowManyLabels(allowDups ? 3 : 1);
		ts.setLineLabelPosition(placement);
		ts.setType(shieldStyle);
		return ts;
	}
	/**
	 * Resolves the selected name to a Field through the feature class's field index, or clears it
	 * for "<None>"; the event is unused, so applyRenderer calls this with null.
	 */
	void onFieldChanged (ItemEvent evt) {
		fieldName = fieldCombo.getSelectedItem().toString();
		if (!fieldName.equals("<None>")) {
			int i = featureLayer.getFeatureClass().getFields().findField(fieldName);			
			labelField = featureLayer.getFeatureClass().getFields().getField(i);			
		}  else {
			labelField = null;
		}
		if (lineMode) {
			linePlacement.useShieldsBox.setEnabled(labelField != null);
		}

	}
	/**
	 * The modal dialog is seeded with fallback colours for effects that have none and its results
	 * are read back after it closes; the enabled flags, not the colours, decide which effects are
	 * written later.
	 */
	void onEffectsClicked (ActionEvent evt) {
		LabelEffects le = new LabelEffects(null, Resource.getBundleText("Effects"),true);
		le.setAllowDups (allowDups);
		le.setAntiAlias(antialiasing);
		le.setBG(blockOutEnabled);
		le.setBGColor(blockOutColor == null ? Color.lightGray  : blockOutColor);
		le.setGlow(glowEnabled);
		le.setGlowColor(glowColor == null ? Color.yellow : glowColor);
		le.setShadow(shadowEnabled);
		le.setShadowColor(shadowColor == null ? Color.darkGray : shadowColor);
		le.setModal(true);
		le.setSize(300,260);
		le.setVisible(true);
		shadowEnabled = le.getShadow();
		shadowColor = le.getShadowColor();
		glowEnabled = le.getGlow();
		glowColor = le.getGlowColor();
		antialiasing = le.getAntiAlias();
		blockOutEnabled = le.getBG();
		blockOutColor = le.getBGColor();
		allowDups = le.getAllowDups();
	}
	void onScaleClicked (ActionEvent evt) {
		this.doScaleRenderer();
	}
	/**
	 * A style change can alter the preview's preferred size, so the label is invalidated and the
	 * panel validated again after the refresh.
	 */
	void onBoldChanged (ItemEvent evt) {
		updatePreview();
		previewLabel.invalidate();
		validate();
	}
	void onItalicChanged(ItemEvent evt) {
		updatePreview();
		previewLabel.invalidate();
		validate();
	}
}
