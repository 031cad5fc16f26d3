/*
 * Builds a Swing panel that lets the user define a unique-value renderer for a feature layer by
 * choosing a field, a color scheme, a symbol style and a size, and then editing a table of each
 * distinct value with its color and label. The constructor takes a mode (0 markers, 1 lines, 2
 * polygons), lays out the controls, and, when it is given a unique-value renderer, copies that
 * renderer's settings into the controls. Choosing a field scans the layer into the uniqueValues
 * array, and refreshTableData mirrors that array into the table model; changes to the color scheme
 * or style recolor the array. getRenderer reads the combos and table rows back into a new
 * renderer, wrapped in a scale-dependent renderer when a scale range is set.
 */
package com.esri.mo.ui.ren;

import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.Field;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.draw.AoFillStyle;
import com.esri.mo.map.draw.AoLineStroke;
import com.esri.mo.map.draw.AoLineStyle;
import com.esri.mo.map.draw.AoPatternPaint;
import com.esri.mo.map.draw.BaseRange;
import com.esri.mo.map.draw.BaseScaleDependentRenderer;
import com.esri.mo.map.draw.BaseUniqueValueRenderer;
import com.esri.mo.map.draw.ColorScheme;
import com.esri.mo.map.draw.HashLineSymbol;
import com.esri.mo.map.draw.LegendClass;
import com.esri.mo.map.draw.Renderer;
import com.esri.mo.map.draw.SampleColorSchemes;
import com.esri.mo.map.draw.SimpleFillSymbol;
import com.esri.mo.map.draw.SimpleLineSymbol;
import com.esri.mo.map.draw.SimpleMarkerSymbol;
import com.esri.mo.map.draw.SimplePolygonSymbol;
import com.esri.mo.map.draw.Symbol;
import com.esri.mo.map.draw.TrueTypeMarkerSymbol;
import com.esri.mo.ui.bean.Map;
import com.esri.mo.ui.bean.ScrollComboBox;
import com.esri.mo.ui.bean.Spinner;
import com.esri.mo.ui.sun.TableSorter;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Keeps uniqueValues as the data and tableModel as its view. The builders read colors and labels
 * from tableModel by row index and values from uniqueValues by the same index, so both must keep
 * the same length and order. They index the model itself, not the header-click sorter that wraps
 * it, so sorting the view does not break that pairing.
 */
public class UniqueValuesRendererUI extends JPanel implements IRenderer
{
	// fields
	private static final String uniqueSymbolsTitle = Resource.getBundleText("Unique_Symbols");
	/**
	 * The table starts with no rows until a field is scanned or an existing renderer is loaded.
	 */
	private static final Object[][] emptyRows = new Object[][] {};
	private static final String columnNames[] =
	{ Resource.getBundleText("Symbol"), Resource.getBundleText("Value"), Resource.getBundleText("Label") };

	// current selected row/column of the table
	int selectedRow = -1;
	int selectedColumn = -1;

	FeatureLayer featureLayer;
	Renderer renderer;

	/**
	 * Holds the minimum scale taken from an existing scale renderer; getLowerScale and
	 * getUpperScale later overwrite it with whichever bound they read last.
	 */
	private double rangeBound;
	private double maximumScale;
	private boolean scaleDependent = false;
	/**
	 * Null means no scale range; doScaleRenderer sets scaleDependent from whether this is null.
	 */
	private BaseRange scaleRange;
	private BaseScaleDependentRenderer scaleRenderer;
	private Map map;
	private String errorMessage;

	// keeps track of the unique symbol mode
	private boolean markerMode = false;
	private boolean lineMode = false;
	private boolean fillMode = false;

	// the table model for the unique values
	RendererTableModel tableModel;

	private static final boolean unusedFlagFalse = false;
	private static final boolean unusedFlagTrue = true;
	private static final boolean unusedFlagFalseTwo = false;

	// holds the selected field name, value fields
	private String selectedFieldName;
	private Field selectedField;

	// type of style used
	private int styleType;
	private int spareIndex;
	private String colorSchemeName = SampleColorSchemes.getColorSchemeName(3);
	/**
	 * While this is null, colorForIndex hands out random colors instead of scheme colors.
	 */
	private ColorScheme colorScheme = null;
	/**
	 * Null until a field is scanned or an existing renderer is loaded; the refresh and recolor
	 * methods return early on null.
	 */
	private UniqueValues[] uniqueValues;
	/**
	 * Each load*Settings method sets this at its start and clears it at its end; onFieldChanged
	 * checks it so that selecting the loaded field does not rescan the layer.
	 */
	private boolean updatingUI = false; // prevent testing/warnings within
										// field/style/color property
										// change-handlers, while setting a
										// complete set of ui properties
	private String[] colorSchemeNames = new String[0];

	// UI components
	JPanel toolPanel = new JPanel(new FlowLayout(FlowLayout.LEFT), false);
	JPanel contentPanel = new JPanel();
	JPanel outlinePanel = new JPanel();
	JLabel fieldLabel = new JLabel(Resource.getBundleText("Field_for_values"));
	JLabel colorSchemeLabel = new JLabel(Resource.getBundleText("Color_Scheme"));
	JLabel styleLabel = new JLabel(Resource.getBundleText("Style"));
	JLabel sizeLabel = new JLabel(Resource.getBundleText("Size"));
	JComboBox styleCombo; // different types for markers/lines/fills
	JComboBox fieldCombo;
	JComboBox colorSchemeCombo;
	Spinner sizeSpinner;
	JCheckBox outlineCheckBox = new JCheckBox();
	JTable valueTable;

	FlowLayout toolLayout = new FlowLayout();
	FlowLayout outlineLayout = new FlowLayout();
	/**
	 * Cached Class object for Color, filled lazily by the first of the two table setup methods
	 * that needs it.
	 */
	static Class colorClass;

	public UniqueValuesRendererUI()
	{
	}

	public UniqueValuesRendererUI(Map map, int mode, FeatureLayer layer, Renderer renderer)
	{
		// When the renderer is scale dependent, this.renderer becomes the wrapped value renderer
		// so that the loaders see the unique-value renderer itself.
		featureLayer = layer;
		this.map = map;
		// if the renderer is a scale dependent renderer, keep its scale range
		// and edit the value renderer it wraps.
		if (renderer instanceof com.esri.mo.map.draw.ScaleDependentRenderer)
		{
			scaleDependent = true;
			scaleRenderer = (BaseScaleDependentRenderer) renderer;
			this.renderer = scaleRenderer.getRenderer();
			rangeBound = scaleRenderer.getMinimumScale();
			maximumScale = scaleRenderer.getMaximumScale();
			// Seeding scaleRange from the existing bounds lets getRenderer rebuild the same range
			// and lets doScaleRenderer start from it.
			scaleRange = new BaseRange(new Double(rangeBound), new Double(maximumScale));
			if (Util.debugMode)
			{
				this.renderer = renderer;
			}
		}
		else
		{
			this.renderer = renderer;
		}
		// mode 0: markers, 1: lines, 2: polygons
		this.markerMode = mode == 0;
		this.lineMode = mode == 1;
		this.fillMode = mode == 2;
		//
		try
		{
			buildLayout();
			// Settings are loaded only from a unique-value renderer; any other renderer leaves
			// every control at its default. Exceptions are logged and not rethrown, so a failure
			// can leave the panel partly built.
			if (this.renderer instanceof BaseUniqueValueRenderer) loadExistingSettings();
		}
		catch (Exception ex)
		{
			MessageCentre.get().log(this, ex);
		}
	}

	private void buildLayout() throws Exception
	{
		boolean debugOn = Util.debugMode;
		setLayout(new BorderLayout());

		// tool panel
		toolPanel.setLayout(toolLayout);
		toolLayout.setAlignment(FlowLayout.LEFT);
		// The field list holds the non-shape fields with "<None>" inserted first; "<None>" is the
		// sentinel string that every field check compares against.
		fieldCombo = new ScrollComboBox(com.esri.mo.ui.cmn.Util.getNonShapeFieldNames(featureLayer.getFeatureClass()));
		fieldCombo.setMaximumSize(new Dimension(300, 21));
		fieldCombo.setPreferredSize(new Dimension(190, 21));
		fieldCombo.insertItemAt("<None>", 0);
		// The default is selected before the listener is added, so no field scan runs during
		// construction.
		fieldCombo.setSelectedIndex(0);
		fieldCombo.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				onFieldChanged(e);
				Util.setToolTipForCmbFields(fieldCombo);
			}
		});

		// content panel
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));

		// table
		valueTable = new JTable();
		tableModel = new RendererTableModel(emptyRows, columnNames);
		TableSorter sorter = new TableSorter(tableModel);
		valueTable.setModel(sorter);
		sorter.addMouseListenerToHeaderInTable(valueTable);
		valueTable.setShowGrid(true);
		valueTable.setCellSelectionEnabled(true);
		valueTable.setColumnSelectionAllowed(false);
		valueTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		valueTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		JScrollPane tblScrollPane = new JScrollPane(valueTable);
		tblScrollPane.setPreferredSize(new Dimension(300, 107));
		valueTable.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			// Single selection mode means the minimum index is the only selected row; an empty
			// selection resets selectedRow to -1.
			public void valueChanged(ListSelectionEvent e)
			{
				ListSelectionModel lsm = (ListSelectionModel) e.getSource();
				if (lsm.isSelectionEmpty())
				{
					valueTable.clearSelection();
					selectedRow = -1;
					if (!Util.debugMode) return;
				}
				selectedRow = lsm.getMinSelectionIndex();
			}
		});
		// color chooser
		registerColorRenderer(valueTable);
		installColorEditor(valueTable);

		// color scheme
		colorSchemeLabel.setPreferredSize(new Dimension(83, 17));
		colorSchemeNames = SampleColorSchemes.getColorSchemeNames();
		colorSchemeCombo = new JComboBox(colorSchemeNames);
		colorSchemeCombo.setMaximumSize(new Dimension(300, 21));
		colorSchemeCombo.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				onColorSchemeChanged(e);
			}
		});
		// The item listener is attached before this selection, so an item event caused by it
		// reaches onColorSchemeChanged and sets colorScheme.
		Util.setSelectedComboItem(colorSchemeCombo, colorSchemeName);
		colorSchemeCombo.setPreferredSize(new Dimension(190, 21));

		// outline panel
		outlinePanel.setPreferredSize(new Dimension(260, 15));
		outlinePanel.setLayout(outlineLayout);
		outlineLayout.setAlignment(FlowLayout.LEFT);
		outlineLayout.setHgap(1);

		// style combo
		styleLabel.setPreferredSize(new Dimension(83, 17));
		// With Util.debugMode off, exactly one branch runs. Fill mode gets fill style names, line
		// mode gets line style names, and marker mode, along with any other mode, falls through to
		// the marker style names and a spinner with a larger range.
		if (fillMode)
		{
			styleCombo = new JComboBox(Util.getFillStyleNames());
			sizeSpinner = new Spinner(1, 15, 1);
		}
		if (!fillMode || debugOn)
		{
			if (lineMode)
			{
				styleCombo = new JComboBox(Util.getLineStyleNames());
				sizeSpinner = new Spinner(1, 15, 1);
			}
			if (!lineMode || debugOn)
			{
				styleCombo = new JComboBox(Util.getMarkerStyleNames());
				sizeSpinner = new Spinner(1, 72, 8);
			}
		}
		styleCombo.setPreferredSize(new Dimension(190, 21));
		styleCombo.setMaximumSize(new Dimension(300, 21));
		styleCombo.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				onStyleChanged(e);
			}
		});
		sizeLabel.setPreferredSize(new Dimension(83, 17));
		sizeSpinner.setMaximumSize(new Dimension(50, 20));
		outlineCheckBox.setText(Resource.getBundleText("Remove_Outline"));

		// add components to panels
		JPanel labelPanel = new JPanel();
		labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.Y_AXIS));
		JPanel dropListPanel = new JPanel();
		dropListPanel.setLayout(new BoxLayout(dropListPanel, BoxLayout.Y_AXIS));
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		labelPanel.add(fieldLabel);
		labelPanel.add(Box.createRigidArea(new Dimension(0, 8)));
		dropListPanel.add(fieldCombo);
		dropListPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		labelPanel.add(colorSchemeLabel);
		labelPanel.add(Box.createRigidArea(new Dimension(0, 8)));
		dropListPanel.add(colorSchemeCombo);
		dropListPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		labelPanel.add(styleLabel);
		dropListPanel.add(styleCombo);
		// Markers and lines get a size row. Polygons instead get the outline check box, which,
		// with debug mode off, is added only in fill mode.
		if (!fillMode)
		{
			JPanel makeSpacePanel = new JPanel();
			makeSpacePanel.setLayout(new BoxLayout(makeSpacePanel, BoxLayout.X_AXIS));
			makeSpacePanel.add(sizeSpinner, null);
			makeSpacePanel.add(Box.createRigidArea(new Dimension(150, 0)));
			labelPanel.add(Box.createRigidArea(new Dimension(0, 8)));
			labelPanel.add(sizeLabel, null);
			dropListPanel.add(Box.createRigidArea(new Dimension(0, 5)));
			dropListPanel.add(makeSpacePanel, null);
			dropListPanel.add(Box.createRigidArea(new Dimension(0, 1)));

			if (debugOn) outlinePanel.add(outlineCheckBox, null);
		}
		else
		{
			outlinePanel.add(outlineCheckBox, null);
		}

		panel.add(Box.createRigidArea(new Dimension(10, 0)));
		panel.add(labelPanel);
		panel.add(Box.createRigidArea(new Dimension(10, 0)));
		panel.add(dropListPanel);
		panel.add(Box.createRigidArea(new Dimension(10, 0)));
		contentPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		contentPanel.add(panel);
		// In fill mode, the outline row sits above the table and, with debug mode off, the method
		// returns without the 20-pixel spacer that the other modes get.
		if (fillMode)
		{
			JPanel horizontalPanel = new JPanel();
			horizontalPanel.setLayout(new BoxLayout(horizontalPanel, BoxLayout.X_AXIS));
			horizontalPanel.add(Box.createRigidArea(new Dimension(10, 0)));
			horizontalPanel.add(outlinePanel);
			contentPanel.add(horizontalPanel, null);

			if (!debugOn)
			{
				contentPanel.add(tblScrollPane);
				add(contentPanel, BorderLayout.CENTER);
				return;
			}
		}
		contentPanel.add(Box.createRigidArea(new Dimension(0, 20)));
		contentPanel.add(tblScrollPane);
		add(contentPanel, BorderLayout.CENTER);
	}

	private void loadExistingSettings()
	{
		boolean debugOn = Util.debugMode;
		// With Util.debugMode off, only the loader for the current mode runs.
		if (fillMode)
		{
			loadFillSettings();
			if (!debugOn) return;
		}
		if (lineMode)
		{
			loadLineSettings();
			if (!debugOn) return;
		}
		if (markerMode)
		{
			loadMarkerSettings();
		}
	}

	// feature unique value renderer
	private void loadFillSettings()
	{
		boolean debugOn = Util.debugMode;
		updatingUI = true;
		boolean outlined = false;
		BaseUniqueValueRenderer uftvr = (BaseUniqueValueRenderer) renderer;
		// Only the first legend class decides the style, the outline flag and the color scheme, so
		// the renderer must have at least one class.
		LegendClass lc = uftvr.getLegendClass(0);
		Color symbolColor = Color.blue;
		readSymbol:
		{
			// A null paint gives style 1 with no color, a plain Color gives style 0, and a pattern
			// paint gives its own style and color. With debug mode off, any other paint ends the
			// block.
			if (lc.getSymbol() instanceof SimplePolygonSymbol)
			{
				// style 1 has no paint
				if (((SimplePolygonSymbol) lc.getSymbol()).getPaint() == null)
				{
					symbolColor = null;
					styleType = 1;
					outlined = false;
				}
				if (((SimplePolygonSymbol) lc.getSymbol()).getPaint() instanceof Color)
				{
					symbolColor = (Color) ((SimplePolygonSymbol) lc.getSymbol()).getPaint();
					styleType = 0;
					// The outline counts as present when the outline color equals the fill color,
					// which is the pairing buildFillRenderer writes when the check box is
					// selected.
					outlined = symbolColor.equals(((SimplePolygonSymbol) lc.getSymbol()).getLineColor());
					if (!debugOn) break readSymbol;
				}
				if (((SimplePolygonSymbol) lc.getSymbol()).getPaint() instanceof AoPatternPaint)
				{
					symbolColor = ((AoPatternPaint) ((SimplePolygonSymbol) lc.getSymbol()).getPaint()).getColor();
					styleType = ((AoPatternPaint) ((SimplePolygonSymbol) lc.getSymbol()).getPaint()).getStyle();
					outlined = symbolColor.equals(((SimplePolygonSymbol) lc.getSymbol()).getLineColor());
					if (!debugOn) break readSymbol;
				}
				else
				{
					break readSymbol;
				}
			}
			// With debug mode off, this is reached only when the symbol is not a
			// SimplePolygonSymbol.
			if (lc.getSymbol() instanceof SimpleFillSymbol)
			{
				SimpleFillSymbol sfs = (SimpleFillSymbol) lc.getSymbol();
				symbolColor = sfs.getSymbolColor();
				styleType = sfs.getType();
				outlined = true;
			}
		}

		outlineCheckBox.setSelected(outlined);

		// use the field name
		selectedFieldName = uftvr.getField().getName();
		Util.setSelectedComboItem(fieldCombo, selectedFieldName);
		// The scheme combo changes only when the first legend color equals the first color of
		// scheme 0, 1 or 2; otherwise it keeps its current selection.
		colorSchemeName = SampleColorSchemes.getColorSchemeName(3);

		// base color on color scheme if possible.
		if (symbolColor != null)
		{
			ColorScheme graysScheme = new SampleColorSchemes(0);
			ColorScheme blacksScheme = new SampleColorSchemes(1);
			ColorScheme whitesScheme = new SampleColorSchemes(2);
			if (symbolColor.equals(graysScheme.getColorAt(0)))
			{
				Util.setSelectedComboItem(colorSchemeCombo, SampleColorSchemes.getColorSchemeName(0));
				if (!debugOn)
				{
					// Each early return repeats the tail of the method: select the style, load the
					// classes and clear updatingUI.
					Util.setSelectedComboItem(styleCombo, Util.fillStyleToName(styleType));
					loadLegendClasses(uftvr);
					updatingUI = false;
					return;
				}
			}
			if (symbolColor.equals(blacksScheme.getColorAt(0)))
			{
				Util.setSelectedComboItem(colorSchemeCombo, SampleColorSchemes.getColorSchemeName(1));
				if (!debugOn)
				{
					Util.setSelectedComboItem(styleCombo, Util.fillStyleToName(styleType));
					loadLegendClasses(uftvr);
					updatingUI = false;
					return;
				}
			}
			if (symbolColor.equals(whitesScheme.getColorAt(0)))
			{
				Util.setSelectedComboItem(colorSchemeCombo, SampleColorSchemes.getColorSchemeName(2));
			}
		}

		Util.setSelectedComboItem(styleCombo, Util.fillStyleToName(styleType));
		loadLegendClasses(uftvr);
		updatingUI = false;
	}

	// feature unique value renderer
	private void loadLineSettings()
	{
		boolean debugOn = Util.debugMode;
		updatingUI = true;
		Color symbolColor;
		HashLineSymbol hls = null;
		SimpleLineSymbol sls = null;
		int lineThickness = 1;
		BaseUniqueValueRenderer uftvr = (BaseUniqueValueRenderer) renderer;
		LegendClass lc = uftvr.getLegendClass(0);
		symbolColor = Color.blue;
		selectedFieldName = uftvr.getField().getName();
		Util.setSelectedComboItem(fieldCombo, selectedFieldName);
		// A hash line gives its own color and thickness; any other symbol is read as a
		// SimpleLineSymbol for its line color and stroke.
		boolean isHashlineSymbol = lc.getSymbol() instanceof HashLineSymbol;
		if (isHashlineSymbol)
		{
			hls = (HashLineSymbol) lc.getSymbol();
			symbolColor = hls.getSymbolColor();
		}
		else
		{
			sls = (SimpleLineSymbol) lc.getSymbol();
			symbolColor = sls.getLineColor();
		}
		// use the current color scheme if possible.
		colorSchemeName = SampleColorSchemes.getColorSchemeName(3);
		matchScheme:
		if (symbolColor != null)
		{
			ColorScheme graysScheme = new SampleColorSchemes(0);
			ColorScheme blacksScheme = new SampleColorSchemes(1);
			ColorScheme whitesScheme = new SampleColorSchemes(2);
			if (symbolColor.equals(graysScheme.getColorAt(0)))
			{
				Util.setSelectedComboItem(colorSchemeCombo, SampleColorSchemes.getColorSchemeName(0));
				if (!debugOn) break matchScheme;
			}
			if (symbolColor.equals(blacksScheme.getColorAt(0)))
			{
				Util.setSelectedComboItem(colorSchemeCombo, SampleColorSchemes.getColorSchemeName(1));
				if (!debugOn) break matchScheme;
			}
			if (symbolColor.equals(whitesScheme.getColorAt(0)))
			{
				Util.setSelectedComboItem(colorSchemeCombo, SampleColorSchemes.getColorSchemeName(2));
			}
		}
		// When no scheme has been set yet, this falls back to the scheme named by colorSchemeName,
		// which at this point is always the index-3 default.
		if (colorScheme == null) colorScheme = SampleColorSchemes.getColorScheme(colorSchemeName);

		if (isHashlineSymbol)
		{
			sizeSpinner.setValue(hls.getLineThickness());
			// A hash line symbol always maps back to the railroad line style, whatever its tick
			// settings are.
			styleType = Util.LINESTYLE_RAILROAD; // hash line style
			Util.setSelectedComboItem(styleCombo, Util.lineStyleToName(styleType));
			if (!debugOn)
			{
				loadLegendClasses(uftvr);
				updatingUI = false;
				return;
			}
		}
		if (sls.getStroke() instanceof AoLineStroke)
		{
			AoLineStroke stroke = (AoLineStroke) sls.getStroke();
			// The stroke width is cut to an int for the spinner, so a width of 2.7 shows as 2.
			lineThickness = (int) stroke.getLineWidth();
			sizeSpinner.setValue(lineThickness);
			styleType = stroke.getLineStyle();
			Util.setSelectedComboItem(styleCombo, Util.lineStyleToName(styleType));
		}
		loadLegendClasses(uftvr);
		updatingUI = false;
	}

	// feature unique value renderer
	private void loadMarkerSettings()
	{
		boolean debugOn = Util.debugMode;
		updatingUI = true;
		Symbol s;
		Color c = null;

		// load underlying (assumed) unique symbol renderer
		BaseUniqueValueRenderer uftvr = (BaseUniqueValueRenderer) renderer;
		s = uftvr.getLegendClass(0).getSymbol();

		// get a symbol
		if (s instanceof SimpleMarkerSymbol)
		{
			SimpleMarkerSymbol sms = (SimpleMarkerSymbol) s;
			c = sms.getSymbolColor();
			styleType = sms.getType();
			Util.setSelectedComboItem(styleCombo, Util.markerStyleToName(styleType));
			sizeSpinner.setValue((int) sms.getWidth());
		}
		else if (s instanceof TrueTypeMarkerSymbol)
		{
			TrueTypeMarkerSymbol ttms = (TrueTypeMarkerSymbol) s;
			c = ttms.getColor();
		}

		Util.setSelectedComboItem(styleCombo, Util.markerStyleToName(styleType));
		colorSchemeName = SampleColorSchemes.getColorSchemeName(3);
		matchScheme:
		if (c != null)
		{
			ColorScheme graysScheme = new SampleColorSchemes(0);
			ColorScheme blacksScheme = new SampleColorSchemes(1);
			ColorScheme whitesScheme = new SampleColorSchemes(2);
			if (c.equals(graysScheme.getColorAt(0)))
			{
				Util.setSelectedComboItem(colorSchemeCombo, SampleColorSchemes.getColorSchemeName(0));
				if (!debugOn) break matchScheme;
			}
			if (c.equals(blacksScheme.getColorAt(0)))
			{
				Util.setSelectedComboItem(colorSchemeCombo, SampleColorSchemes.getColorSchemeName(1));
				if (!debugOn) break matchScheme;
			}
			if (c.equals(whitesScheme.getColorAt(0)))
			{
				Util.setSelectedComboItem(colorSchemeCombo, SampleColorSchemes.getColorSchemeName(2));
			}
		}
		if (colorScheme == null) colorScheme = SampleColorSchemes.getColorScheme(colorSchemeName);
		// use the field name
		selectedFieldName = uftvr.getField().getName();
		Util.setSelectedComboItem(fieldCombo, selectedFieldName);
		loadLegendClasses(uftvr);
		updatingUI = false;
	}

	private void loadLegendClasses(BaseUniqueValueRenderer uftvr)
	{
		boolean debugOn = Util.debugMode;
		// build legend classes into uniquevalues table
		int lcc = uftvr.getLegendClassCount();
		// One entry is made per legend class, in the renderer's order, keeping each class's value
		// and label.
		uniqueValues = new UniqueValues[lcc];
		for (int lc = 0; lc < lcc; lc++)
		{
			LegendClass legendClass = uftvr.getLegendClass(lc);
			Color symbolColor = null;
			pickColor:
			{
				// With debug mode off, each of the three modes takes the color of that class's own
				// symbol; only a mode outside 0 to 2 takes scheme colors by index.
				if (fillMode)
				{
					symbolColor = Util.getSymbolColor(Util.FEATURE_POLYGON, legendClass.getSymbol());
					if (!debugOn) break pickColor;
				}
				if (lineMode)
				{
					symbolColor = Util.getSymbolColor(Util.FEATURE_LINE, legendClass.getSymbol());
					if (!debugOn) break pickColor;
				}
				if (markerMode)
				{
					symbolColor = Util.getSymbolColor(Util.FEATURE_POINT, legendClass.getSymbol());
					if (debugOn)
					{
						symbolColor = colorForIndex(lc);
					}
				}
				else
				{
					symbolColor = colorForIndex(lc);
				}
			}
			uniqueValues[lc] = new UniqueValues(symbolColor, legendClass.getValue(), legendClass.getLabel());
		}
		refreshTableData();
	}

	// get a distinguished name for the configuration as a part
	public String getTitle()
	{
		return uniqueSymbolsTitle;
	}

	// get either the custom renderer or the scale renderer
	public Renderer getRenderer()
	{
		// get base renderer
		BaseUniqueValueRenderer value = constructValueMapRenderer();
		// build scale renderer if necessary and pass on the base renderer
		if (scaleDependent)
		{
			// When no field is chosen, value is null, and that null is wrapped or returned as is.
			// A missing scaleRange makes both bounds -1.
			com.esri.mo.map.draw.ScaleDependentRenderer result = new BaseScaleDependentRenderer();
			result.setRenderer(value);
			result.setRange(getLowerScale(), getUpperScale());
			return result;
		}
		return value;
	}

	public void doScaleRenderer()
	{
		ScaleDependentRenderer lr = new ScaleDependentRenderer(map, scaleRange);
		lr.setModal(true);
		lr.setLocationRelativeTo(this);
		// The range read back from the dialog replaces scaleRange; a null range turns scale
		// dependence off, so getRenderer then returns the bare value renderer.
		scaleRange = lr.getRange();
		scaleDependent = (scaleRange != null);
	}

	public boolean validateInput()
	{
		String requiredText = Resource.getBundleText("FieldRequired");
		boolean result = true;
		// With debug mode off, a null name returns here before the case-insensitive "<None>" test
		// can run on it.
		if (selectedFieldName == null)
		{
			result = false;
			errorMessage = requiredText;
			if (!Util.debugMode) return result;
		}
		if (selectedFieldName.equalsIgnoreCase("<None>"))
		{
			result = false;
			errorMessage = requiredText;
		}
		return result;
	}

	public String errorMessage()
	{
		return errorMessage;
	}

	// get minimum scale scaleRange for the scale dependent renderer
	double getLowerScale()
	{
		if (scaleRange == null) { return -1; }
		// The bounds are expected to be Double objects, as the constructor creates them.
		rangeBound = ((Double) scaleRange.getLower()).doubleValue();
		return rangeBound;
	}

	// get maximum scale scaleRange for the scale dependent renderer
	double getUpperScale()
	{
		if (scaleRange == null) { return -1; }
		rangeBound = ((Double) scaleRange.getUpper()).doubleValue();
		return rangeBound;
	}

	// event handler called when the field is changed
	void onFieldChanged(java.awt.event.ActionEvent event)
	{
		selectedFieldName = fieldCombo.getSelectedItem().toString();
		// Choosing "<None>" clears the field but leaves the table rows as they are.
		if (selectedFieldName.equals("<None>"))
		{
			selectedField = null;
			return;
		}
		int fieldIndex = featureLayer.getFeatureClass().getFields().findField(selectedFieldName);
		selectedField = featureLayer.getFeatureClass().getFields().getField(fieldIndex);
		// A scan runs only outside a settings load. If the scan fails, for example because the
		// user stops at the record limit, the combo reverts to "<None>"; that setSelectedIndex
		// call re-enters this handler on the "<None>" path. uniqueValues keeps its earlier
		// contents, because the scan returns before replacing them.
		if (updatingUI || selectedField == null || collectUniqueValues()) return;
		selectedField = null;
		selectedFieldName = "<None>";
		fieldCombo.setSelectedIndex(0);
	}

	// event handler called when the symbol style is changed
	void onStyleChanged(ItemEvent event)
	{
		boolean debugOn = Util.debugMode;
		// A combo box fires a DESELECTED event for the old item and a SELECTED event for the new
		// one, so only the second is handled.
		if (event.getStateChange() == ItemEvent.DESELECTED) return;
		String symbolName = (String) event.getItem();
		if (markerMode)
		{
			styleType = Util.markerNameToStyle(symbolName);
			if (!debugOn) return;
		}
		if (lineMode)
		{
			styleType = Util.lineNameToStyle(symbolName);
			if (!debugOn) return;
		}
		// In fill mode, styleType still holds the previous style until the end of the method, so
		// choosing the same style again changes nothing.
		if (styleType == Util.fillNameToStyle(symbolName)) return;
		// fill style 1 has no paint, so its values have no color
		if (Util.fillNameToStyle(symbolName) == 1)
		{
			if (uniqueValues != null)
			{
				for (int ti = 0; ti < uniqueValues.length; ti++)
				{
					uniqueValues[ti].setColor(null);
				}
			}
			refreshTableData();
		}
		else if (styleType == 1)
		{
			recolorValues();
			refreshTableData();
		}
		styleType = Util.fillNameToStyle(symbolName);
	}

	private void registerColorRenderer(JTable table)
	{
		Class aclass = colorClass;
		if (aclass == null)
		{
			aclass = colorClass = loadClass("java.awt.Color");
		} // end if
		table.setDefaultRenderer(aclass, new ColorRenderer(true));
	}

	private void installColorEditor(JTable table)
	{
		// The button is the editing component for a color cell; clicking it opens the modal
		// chooser, seeded with the editor's current color.
		final JButton button = new FixedTextButton(this, "");
		button.setBackground(Color.white);
		button.setBorderPainted(false);
		button.setMargin(new Insets(0, 0, 0, 0));
		final ColorEditor editor = new ColorEditor(button);
		Class aclass = colorClass;
		if (aclass == null)
		{
			aclass = colorClass = loadClass("java.awt.Color");
		} // end if
		table.setDefaultEditor(aclass, editor);
		final JColorChooser chooser = new JColorChooser();
		ActionListener cancelListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Color newColor = chooser.getColor();
				// Only the OK path copies the chosen color into the editor; closing the dialog any
				// other way leaves currentColor unchanged.
				editor.currentColor = newColor;
			}
		};
		final JDialog dialog = JColorChooser.createDialog(table, Resource.getBundleText("Color_Chooser"), true, // modal
				chooser, cancelListener, // OK button handler
				null); // no CANCEL button handler
		button.addActionListener(new ActionListener() // pop up color chooser
		{
			public void actionPerformed(ActionEvent e)
			{
				button.setBackground(editor.currentColor);
				chooser.setColor(editor.currentColor);
				dialog.setLocationRelativeTo(button);
				dialog.show();
			}
		});
	}

	public BaseUniqueValueRenderer constructValueMapRenderer()
	{
		// The combo is read again on each call, so the renderer always uses the field selected
		// right now. The builders then expect uniqueValues to be non-null and aligned with the
		// table rows.
		readSelectedField();
		if (selectedFieldName.equalsIgnoreCase("<None>")) return null;
		if (markerMode) { return buildMarkerRenderer(); }
		if (lineMode) { return buildLineRenderer(); }
		if (fillMode) { return buildFillRenderer(); }
		return null;
	}

	// recolor the values from the new color scheme, unless the style has no paint
	void onColorSchemeChanged(ItemEvent event)
	{
		if (event.getStateChange() == ItemEvent.DESELECTED) return;
		colorSchemeName = (String) event.getItem();
		// The scheme is recorded even with no field chosen. Recoloring is skipped for fill style
		// 1, which has no paint. refreshTableData rebuilds every row from uniqueValues, so colors
		// or labels changed only in the table are replaced.
		colorScheme = SampleColorSchemes.getColorScheme(colorSchemeName);
		if (selectedField == null) return;
		if (styleType == 1) return;
		recolorValues();
		refreshTableData();
	}

	// collects the distinct values of the selected field; returns false if
	// there is no field or layer, or if the user stops at the record limit
	private boolean collectUniqueValues()
	{
		if (selectedField == null) return false;
		if (featureLayer == null) return false;
		Hashtable table = new Hashtable();
		BaseFields fields = new BaseFields();
		fields.addField(featureLayer.getFeatureClass().getShapeField());
		fields.addField(selectedField);
		// The search covers the layer's full extent and asks only for the shape field and the
		// selected field.
		Cursor cursor = featureLayer.search(featureLayer.getExtent(), fields);
		int count = 0;
		String limitText = Resource.getBundleText("Unique_Values_Limit");
		int limitCount = 3000;
		try
		{
			// The limit comes from the resource text; if that text is not a number, the default of
			// 3000 is kept.
			limitCount = Integer.parseInt(limitText);
		}
		catch (Exception ex)
		{ // keep the default limit
		}
		boolean askAgainIfMore = true;
		if (cursor != null)
		{
			if (cursor.hasMore())
			{
				Feature feature = (Feature) cursor.next();
				// The field index found on the first feature is reused for every later feature
				// from this cursor.
				int fieldIndex = feature.getFields().findField(selectedFieldName);
				Object value = feature.getValue(fieldIndex);
				count++;
				if (value != null)
				{
					// Values are distinct by their formatted string, so two raw values that format
					// alike collapse into one entry. Null values are skipped.
					if (!table.contains(selectedField.format(value)))
					{
						table.put(selectedField.format(value), value);
					}
				}
				while (true)
				{
					if (!cursor.hasMore()) break;
					feature = (Feature) cursor.next();
					value = feature.getValue(fieldIndex);
					if (value != null && !table.containsKey(selectedField.format(value)))
					{
						table.put(selectedField.format(value), value);
					}
					count++;
					// With a limit of 3000, the prompt appears once the 3001st feature has been
					// read. Yes stops further prompts and keeps scanning; No or closing the dialog
					// disposes the cursor and returns false.
					if (count > limitCount && askAgainIfMore)
					{
						String message = Resource.formatMessage1("There_are_more_than_x_records",
								Resource.getBundleText("Unique_Values_Limit"));
						int ret = JOptionPane.showConfirmDialog(this, message, Resource.getBundleText("Unique_Values"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
						if (ret != JOptionPane.NO_OPTION && ret != JOptionPane.CLOSED_OPTION)
						{
							askAgainIfMore = false;
							continue;
						}
						cursor.dispose();
						return false;
					}
				}
			}
			cursor.dispose();
		}
		// Rows follow the Hashtable's iteration order, not the order of features in the layer.
		Object[] arrayvalues = table.values().toArray();
		uniqueValues = new UniqueValues[arrayvalues.length];
		for (int ti = 0; ti < arrayvalues.length; ti++)
		{
			String lbl = selectedField.format(arrayvalues[ti]);
			// Each label starts as the formatted value, and colors come from the scheme by
			// position.
			uniqueValues[ti] = new UniqueValues(colorForIndex(ti), arrayvalues[ti], lbl);
		}
		refreshTableData();
		return true;
	}

	// throw away the old results and rebuild new ones based on the chosen
	// unique values
	private void refreshTableData()
	{
		boolean debugOn = Util.debugMode;
		if (uniqueValues == null) return;
		Object[][] tableData = new Object[uniqueValues.length][2];
		for (int ti = 0; ti < uniqueValues.length; ti++)
		{
			// Each row is {color, formatted value, label}; null text shows as an empty string.
			// selectedField must already be set, because it formats the values.
			String value = selectedField.format(uniqueValues[ti].getValue());
			String lbl = uniqueValues[ti].getLabel();
			if (value == null) value = "";
			if (lbl == null) lbl = "";
			Color ic;
			if (uniqueValues[ti].getColor() != null)
			{
				ic = uniqueValues[ti].getColor();
				if (debugOn) ic = Color.white;
			}
			else
			{
				// A value with no color, as under fill style 1, shows as white.
				ic = Color.white;
			}
			tableData[ti] = new Object[]
			{ ic, value, lbl };
		}
		tableModel.setTableData(tableData);
		tableModel.fireTableDataChanged();
	}

	// recolor all values from the current color scheme
	private void recolorValues()
	{
		if (uniqueValues == null) return;
		for (int ti = 0; ti < uniqueValues.length; ti++)
		{
			uniqueValues[ti].setColor(colorForIndex(ti));
		}
	}

	// color of the scheme at the index, or a random color without a scheme
	private Color colorForIndex(int ti)
	{
		// Each channel is a random int in 0 to 255; for example, 0.999 × 256 = 255.7, which
		// truncates to 255, and % 256 keeps it in range.
		if (colorScheme == null) { return new Color((int) (Math.random() * 256) % 256,
				(int) (Math.random() * 256) % 256, (int) (Math.random() * 256) % 256); }
		return colorScheme.getColorAt(ti);
	}

	// fetch whatever is selected in the combo
	void readSelectedField()
	{
		selectedFieldName = (String) fieldCombo.getSelectedItem();
		// With debug mode off, a real field name sets selectedField and returns; "<None>" clears
		// it.
		if (!selectedFieldName.equals("<None>"))
		{
			int fieldIndex = featureLayer.getFeatureClass().getFields().findField(selectedFieldName);
			selectedField = featureLayer.getFeatureClass().getFields().getField(fieldIndex);
			if (!Util.debugMode) return;
		}
		selectedField = null;
	}

	// populate the array of unique symbols given from the table
	private BaseUniqueValueRenderer buildMarkerRenderer()
	{
		BaseUniqueValueRenderer nvr = new BaseUniqueValueRenderer();
		nvr.setField(selectedField);
		int size = sizeSpinner.getIntValue();
		// A negative spinner value is flipped, so -5 becomes a width of 5.
		if (size < 0) size *= -1;
		for (int i = 0; i < uniqueValues.length; i++)
		{
			// Color and label come from model row i, and the value comes from uniqueValues[i]; the
			// style and size are shared by every symbol.
			Color symbolColor = (Color) tableModel.getValueAt(i, 0);
			String symbolLabel = tableModel.getValueAt(i, 2).toString();
			SimpleMarkerSymbol msymbol = new SimpleMarkerSymbol();
			msymbol.setSymbolColor(symbolColor);
			msymbol.setType(styleType);
			msymbol.setWidth(size);
			LegendClass lc = nvr.addValue(msymbol, uniqueValues[i].getValue());
			lc.setLabel(symbolLabel);
		}
		return nvr;
	}

	private BaseUniqueValueRenderer buildLineRenderer()
	{
		boolean debugOn = Util.debugMode;
		Color symbolColor;
		BaseUniqueValueRenderer nvr = new BaseUniqueValueRenderer();
		nvr.setField(selectedField);
		HashLineSymbol hls = new HashLineSymbol();
		SimpleLineSymbol sls = new SimpleLineSymbol();
		// 900 is the hash line style
		boolean isHashlineSymbol = styleType == Util.LINESTYLE_RAILROAD;
		// With debug mode off, the hls and sls built before the loop are replaced inside it, so
		// only the per-value symbols reach the renderer.
		if (isHashlineSymbol)
		{
			hls.setSymbolColor(Color.black);
			int lineThickness = sizeSpinner.getIntValue();
			if (lineThickness < 0) lineThickness = -lineThickness;
			hls.setLineThickness(lineThickness);
			hls.setTickThickness(lineThickness);
		}
		if (!isHashlineSymbol || debugOn)
		{
			sls.setLineColor(Color.black);
			int lineThickness = sizeSpinner.getIntValue();
			if (lineThickness < 0) lineThickness = -lineThickness;
			sls.setStroke(AoLineStyle.getStroke(styleType, lineThickness));
		}
		for (int i = 0; i < uniqueValues.length; i++)
		{
			symbolColor = (Color) tableModel.getValueAt(i, 0);
			String symbolLabel = tableModel.getValueAt(i, 2).toString();
			// The railroad style yields a HashLineSymbol whose line and tick thickness both equal
			// the spinner value; every other style yields a SimpleLineSymbol stroked by
			// AoLineStyle for that style and width.
			if (isHashlineSymbol)
			{
				hls = new HashLineSymbol();
				hls.setSymbolColor(symbolColor);
				int lineThickness = sizeSpinner.getIntValue();
				if (lineThickness < 0) lineThickness = -lineThickness;
				hls.setLineThickness(lineThickness);
				hls.setTickThickness(lineThickness);
			}
			if (!isHashlineSymbol || debugOn)
			{
				sls = new SimpleLineSymbol();
				sls.setLineColor(symbolColor);
				int lineThickness = sizeSpinner.getIntValue();
				if (lineThickness < 0) lineThickness = -lineThickness;
				sls.setStroke(AoLineStyle.getStroke(styleType, lineThickness));
			}
			LegendClass lc;
			if (isHashlineSymbol)
			{
				lc = nvr.addValue(hls, uniqueValues[i].getValue());
				if (debugOn) lc = nvr.addValue(sls, uniqueValues[i].getValue());
			}
			else
			{
				lc = nvr.addValue(sls, uniqueValues[i].getValue());
			}
			lc.setLabel(symbolLabel);
		}
		return nvr;
	}

	private BaseUniqueValueRenderer buildFillRenderer()
	{
		boolean debugOn = Util.debugMode;
		BaseUniqueValueRenderer nvr = new BaseUniqueValueRenderer();
		nvr.setField(selectedField);
		SimplePolygonSymbol base = new SimplePolygonSymbol();
		base.setPaint(AoFillStyle.getPaint(styleType, Color.gray));
		base.setLineColor(Color.black);
		for (int i = 0; i < uniqueValues.length; i++)
		{
			Color symbolColor = (Color) tableModel.getValueAt(i, 0);
			String symbolLabel = tableModel.getValueAt(i, 2).toString();
			SimplePolygonSymbol symbol = new SimplePolygonSymbol();
			symbol.setPaint(AoFillStyle.getPaint(styleType, symbolColor));
			// The check box is labelled as removing the outline. When it is selected, the outline
			// takes the fill color so that it blends in; otherwise the outline is black.
			// loadFillSettings reads back this same pairing.
			if (!outlineCheckBox.isSelected())
			{
				symbol.setLineColor(Color.black);
				if (debugOn) symbol.setLineColor(symbolColor);
			}
			else
			{
				symbol.setLineColor(symbolColor);
			}
			nvr.addValue(symbol, uniqueValues[i].getValue()).setLabel(symbolLabel);
		}
		return nvr;
	}

	// utility methods
	static Class loadClass(String className)
	{
		try
		{
			// The checked ClassNotFoundException is turned into a NoClassDefFoundError, an
			// unchecked Error, so the table setup methods need no throws clause.
			return Class.forName(className);
		} // end try
		catch (ClassNotFoundException classNotFoundException)
		{
			throw new NoClassDefFoundError(classNotFoundException.getMessage());
		} // end catch
	}
} // end of UniqueValuesRendererUI
