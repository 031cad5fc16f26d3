/*
 * Builds a Swing panel for editing a graduated-symbol (class breaks) renderer on a feature layer,
 * in marker, line or fill mode. The constructor unwraps a scale-dependent renderer if it is given
 * one, lays out the controls, then loads the field, colors, sizes, style and breaks back from the
 * existing renderer; the updating flag holds off listener rebuilds while it does so. Changing a
 * control calls rebuildClasses, which scans the layer for the chosen numeric field's minimum and
 * maximum, splits that span into equal ranges with interpolated colors, and refreshes the table.
 * getRenderer turns the ClassBreaks array and the table's color and label columns into a new
 * BaseClassBreaksRenderer, wrapped in a scale-dependent renderer when a scale range is set.
 */
package com.esri.mo.ui.ren;

import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.FeatureClass;
import com.esri.mo.data.feat.Field;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.draw.AoLineStroke;
import com.esri.mo.map.draw.AoLineStyle;
import com.esri.mo.map.draw.AoPatternPaint;
import com.esri.mo.map.draw.BaseClassBreaksRenderer;
import com.esri.mo.map.draw.BaseRange;
import com.esri.mo.map.draw.BaseScaleDependentRenderer;
import com.esri.mo.map.draw.HashLineSymbol;
import com.esri.mo.map.draw.LegendClass;
import com.esri.mo.map.draw.Range;
import com.esri.mo.map.draw.Renderer;
import com.esri.mo.map.draw.SimpleFillSymbol;
import com.esri.mo.map.draw.SimpleLineSymbol;
import com.esri.mo.map.draw.SimpleMarkerSymbol;
import com.esri.mo.map.draw.SimplePolygonSymbol;
import com.esri.mo.ui.bean.ColorComboBox;
import com.esri.mo.ui.bean.Map;
import com.esri.mo.ui.bean.ScrollComboBox;
import com.esri.mo.ui.bean.Spinner;
import com.esri.mo.ui.bean.SpinnerEvent;
import com.esri.mo.ui.bean.SpinnerListener;
import com.esri.mo.ui.sun.TableSorter;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ClassBreaksRendererUI extends JPanel implements IRenderer {
    
    private final static String TITLE = Resource.getBundleText("GraduatedSymbols");
    /**
     * Table data with no rows, so the table can be built before any field is chosen.
     */
    private final static Object[][] EMPTY_DATA = new Object[0][];
    /**
     * Column 0 holds Color values, which the color renderer and editor installed in buildUi
     * handle; column 2 holds the labels that buildRenderer copies onto each break.
     */
    private final static String[] COLUMN_NAMES = { Resource.getBundleText("Symbol"),
            Resource.getBundleText("Range"), Resource.getBundleText("Label") };
    /**
     * One entry per class; index k matches model row k of tableModel, which buildRenderer relies
     * on when it pairs a range with a table color and label.
     */
    private ClassBreaks[] classBreaks;
    /**
     * Marker type or line style code taken from the style combo or the loaded renderer; -1 means
     * none chosen, and buildRenderer then uses stroke style 0 or a circle marker.
     */
    private int style = -1;
    private String validationError;
    JPanel settingsRow = new JPanel();
    JPanel colorPanel = new JPanel();
    JPanel sizePanel = new JPanel();
    JPanel contentPanel = new JPanel();
    JLabel fieldLabel = new JLabel(Resource.getBundleText("Field"));
    JLabel sizeStartLabel = new JLabel(Resource.getBundleText("SpaceStart"));
    JLabel sizeEndLabel = new JLabel(Resource.getBundleText("End"));
    JLabel colorStartLabel = new JLabel(Resource.getBundleText("Start"));
    JLabel colorEndLabel = new JLabel(Resource.getBundleText("End"));
    JLabel classesLabel = new JLabel(Resource.getBundleText("Classes"));
    Spinner startSizeSpinner = new Spinner(1, 72, 3);
    Spinner endSizeSpinner = new Spinner(1, 72, 7);
    ColorComboBox startColorBox = new ColorComboBox(Color.white);
    ColorComboBox endColorBox = new ColorComboBox(Color.red);
    Spinner classCountSpinner = new Spinner(1, 20, 5);
    JComboBox fieldComboBox;
    JComboBox styleComboBox;
    JTable table;
    JCheckBox outlineCheckBox = new JCheckBox();
    /**
     * Set by the table's selection listener; -1 when no row is selected.
     */
    int selectedRow = -1;
    int lastRow = -1;
    FeatureLayer featureLayer;
    Renderer renderer;
    /**
     * These three flags come from the constructor's mode argument (0, 1 or 2); any other value
     * leaves all three false.
     */
    private boolean markerMode = false;
    private boolean lineMode = false;
    private boolean fillMode = false;
    /**
     * True while loadFromRenderer pushes values into the controls, so listeners that check it skip
     * rebuildClasses and don't overwrite the loaded breaks.
     */
    private boolean updating = false;
    RendererTableModel tableModel;
    private static final boolean FLAG_OFF = false;
    private static final boolean FLAG_ON = true;
    private static final boolean FLAG_OFF_ALT = false;
    private int startSize = 3;
    private int endSize = 7;
    private Color startColor = Color.white;
    private Color endColor = Color.red;
    private int classCount;
    private String fieldName;
    /**
     * computeRange overwrites both bounds; they keep these starting values only when no feature
     * has a non-null value. Double.MIN_VALUE is the smallest positive double, not the most
     * negative one.
     */
    private double minValue = Double.MIN_VALUE;
    private double maxValue = Double.MAX_VALUE;
    private Range[] ranges = new Range[0];
    private FeatureLayer layerRef;
    private Field field;
    private boolean outline = false;
    private boolean scaleDependent = false;
    private double minScale;
    private double maxScale;
    /**
     * Lower and upper bounds are Double objects; null means the renderer is not scale dependent.
     */
    private BaseRange scaleRange;
    private BaseScaleDependentRenderer scaleRenderer;
    private Map map;
    /**
     * Class object for java.awt.Color, loaded on first use and reused as the column-class key for
     * the table's default renderer and editor.
     */
    static Class colorClass;
    
    public ClassBreaksRendererUI(Map map, int mode, FeatureLayer layer, Renderer renderer) {
        featureLayer = layer;
        this.map = map;
        
        // A scale-dependent renderer is unwrapped: the inner renderer is edited, and its scale
        // limits are kept in scaleRange so that getRenderer can wrap the result again.
        if (renderer instanceof com.esri.mo.map.draw.ScaleDependentRenderer) {
            try {
                scaleDependent = true;
                scaleRenderer = (BaseScaleDependentRenderer) renderer;
                this.renderer = scaleRenderer.getRenderer();
                minScale = scaleRenderer.getMinimumScale();
                maxScale = scaleRenderer.getMaximumScale();
                scaleRange = new BaseRange(
                        new Double(minScale), new Double(maxScale));
            }
            catch (Exception ex) {
                // If unwrapping throws with debugMode off, this.renderer stays null;
                // loadFromRenderer then throws on its first call through it and falls into its
                // catch, which loads default settings.
                if (Util.debugMode) {
                    this.renderer = renderer;
                }
            }
        }
        else {
            this.renderer = renderer;
        }
        // Mode 0 is markers, 1 is lines, 2 is polygon fills.
        markerMode = mode == 0;
        lineMode = mode == 1;
        fillMode = mode == 2;
        // buildUi must run first because loadFromRenderer writes into the controls it creates. An
        // exception from either call is only logged, which can leave the panel partly built.
        try {
            this.buildUi();
            this.loadFromRenderer();
        }
        catch (Exception ex) {
            MessageCentre.get().log(this, ex);
        }
    }
    
    private void buildUi() throws Exception {
        this.setLayout(new BorderLayout());
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        //Field
        fieldLabel.setMaximumSize(new Dimension(70, 20));
        fieldLabel.setMinimumSize(new Dimension(70, 20));
        fieldLabel.setPreferredSize(new Dimension(70, 20));
        JPanel fieldRow = new JPanel();
        fieldRow.setLayout(new BoxLayout(fieldRow, BoxLayout.X_AXIS));
        JPanel fieldRow2A = new JPanel();
        fieldRow2A.setLayout(new BoxLayout(fieldRow2A, BoxLayout.Y_AXIS));
        JPanel fieldRow2B = new JPanel();
        fieldRow2B.setLayout(new BoxLayout(fieldRow2B, BoxLayout.Y_AXIS));
        // Outline row
        JPanel outlineRow = new JPanel();
        outlineRow.setLayout(new BoxLayout(outlineRow, BoxLayout.X_AXIS));
        // Style row (for line and marker)
        String[] items = null;
        // With a mode other than 0, 1 or 2, items stays null.
        if (markerMode) {
            items = Util.getMarkerStyleNames();
        }
        else if (lineMode) {
            items = Util.getLineStyleNames();
        }
        else if (fillMode) {
            items = Util.getFillStyleNames();
        }
        
        styleComboBox = new JComboBox(items);
        styleComboBox.setMaximumSize(new Dimension(140, 22));
        // Only records the chosen style code; the style takes effect when buildRenderer runs.
        styleComboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent itemEvent) {
                onStyleChanged(itemEvent);
            }
        });
        // COLOR
        colorPanel.setLayout(new BoxLayout(colorPanel, BoxLayout.X_AXIS));
        JPanel colorRowA = new JPanel();
        JPanel colorRowB = new JPanel();
        colorRowA.setLayout(new BoxLayout(colorRowA, BoxLayout.Y_AXIS));
        colorRowB.setLayout(new BoxLayout(colorRowB, BoxLayout.Y_AXIS));
        colorPanel.setBorder(new TitledBorder(Resource.getBundleText("Color")));
        colorPanel.setMaximumSize(new Dimension(155, 80));
        // Both color boxes and the class spinner rebuild the breaks on a new selection, so the
        // table colors follow the start and end colors.
        startColorBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent itemEvent) {
                onStartColor(itemEvent);
            }
        });
        endColorBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent itemEvent) {
                onEndColor(itemEvent);
            }
        });
        classCountSpinner.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent itemEvent) {
                onClassCountChanged(itemEvent);
            }
        });
        colorRowA.add(colorStartLabel);
        colorRowA.add(colorEndLabel);
        colorRowB.add(startColorBox);
        colorRowB.add(endColorBox);
        colorPanel.add(colorRowA);
        // The gap between the color labels and the color boxes is added only when both label texts
        // are shorter than 6 characters.
        if (colorStartLabel.getText().length() < 6 && colorEndLabel.getText().length() < 6) {
            colorPanel.add(Box.createRigidArea(new Dimension(2, 0)));
        }
        colorPanel.add(colorRowB);
        classesLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
        classesLabel.setMinimumSize(new Dimension(50, 17));
        classesLabel.setPreferredSize(new Dimension(57, 17));
        classCountSpinner.setMinimumSize(new Dimension(40, 20));
        classCountSpinner.setMaximumSize(new Dimension(40, 20));
        // The SpinnerEvent callback rebuilds the classes; dataChanged is left empty.
        classCountSpinner.addSpinnerListener(new SpinnerListener() {
            public void SpinnerEvent(SpinnerEvent evt) {
                rebuildClasses();
            }
            
            public void dataChanged(SpinnerEvent evt) {
            }
        });
        outlineRow.add(classCountSpinner);
        outlineCheckBox.setText(Resource.getBundleText("RemoveOutline"));
        outlineCheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent itemEvent) {
                onOutlineChanged(itemEvent);
            }
        });
        // Fill mode shows the outline checkbox and line or marker mode shows the style combo, so
        // in fill mode style stays -1.
        if (fillMode) {
            outlineRow.add(Box.createRigidArea(new Dimension(10, 0)));
            outlineRow.add(outlineCheckBox);
        }
        if (lineMode || markerMode) {
            outlineRow.add(Box.createRigidArea(new Dimension(10, 0)));
            outlineRow.add(new JLabel(Resource.getBundleText("Style")));
            outlineRow.add(Box.createRigidArea(new Dimension(5, 0)));
            outlineRow.add(styleComboBox);
        }
        // SIZE
        settingsRow.setLayout(new BoxLayout(settingsRow, BoxLayout.X_AXIS));
        settingsRow.setMaximumSize(new Dimension(300, 80));
        JPanel sizeRowA = new JPanel();
        JPanel sizeRowB = new JPanel();
        sizeRowA.setLayout(new BoxLayout(sizeRowA, BoxLayout.Y_AXIS));
        sizeRowB.setLayout(new BoxLayout(sizeRowB, BoxLayout.Y_AXIS));
        sizePanel.setLayout(new BoxLayout(sizePanel, BoxLayout.X_AXIS));
        sizePanel.setBorder(new TitledBorder(Resource.getBundleText("Size")));
        endSizeSpinner.setMaximumSize(new Dimension(40, 22));
        startSizeSpinner.setMaximumSize(new Dimension(40, 22));
        colorPanel.setAlignmentY(0F);
        settingsRow.add(colorPanel);
        // The size panel is added only outside fill mode, since the polygon symbols built in fill
        // mode use no size.
        if (!fillMode) {
            sizeRowA.add(Box.createRigidArea(new Dimension(0, 5)));
            sizeRowA.add(sizeStartLabel);
            sizeRowA.add(sizeEndLabel);
            sizeRowB.add(Box.createRigidArea(new Dimension(0, 5)));
            sizeRowB.add(startSizeSpinner);
            sizeRowB.add(endSizeSpinner);
            sizeRowB.add(Box.createRigidArea(new Dimension(0, 4)));
            sizePanel.add(Box.createRigidArea(new Dimension(10, 0)));
            sizePanel.add(sizeRowA);
            sizePanel.add(Box.createRigidArea(new Dimension(10, 0)));
            sizePanel.add(sizeRowB);
            sizePanel.add(Box.createRigidArea(new Dimension(10, 0)));
            sizePanel.setAlignmentY(0F);
            settingsRow.add(Box.createRigidArea(new Dimension(10, 0)));
            settingsRow.add(sizePanel);
        }
        // Field select
        BaseFields fields = (BaseFields) featureLayer.getFeatureClass().getFields();
        fieldComboBox = new ScrollComboBox(fields.getNumericFieldNames());
        fieldComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onFieldAction(e);
            }
        });
        fieldComboBox.setMaximumSize(new Dimension(180, 21));
        // "<None>" at index 0 is the explicit no-field choice; validateInput fails on it and
        // rebuildClasses empties the breaks for it.
        fieldComboBox.insertItemAt("<None>", 0);
        fieldComboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent itemEvent) {
                onFieldItemChanged(itemEvent);
                Util.setToolTipForCmbFields(fieldComboBox);
            }
        });
        // Table
        table = new JTable();
        tableModel = new RendererTableModel(EMPTY_DATA, COLUMN_NAMES);
        // The sorter lets a click on a header reorder the rows on screen; buildRenderer reads
        // tableModel directly, so it sees rows in model order, matching classBreaks indexes
        // whatever the displayed order.
        TableSorter sorter = new TableSorter(tableModel);
        table.setModel(sorter);
        sorter.addMouseListenerToHeaderInTable(table);
        table.setMaximumSize(new Dimension(300, 120));
        table.setMinimumSize(new Dimension(100, 80));
        table.setShowGrid(true);
        table.setCellSelectionEnabled(true);
        table.setColumnSelectionAllowed(false);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        JScrollPane sp = new JScrollPane(table);
        sp.setMaximumSize(new Dimension(300, 100));
        sp.setPreferredSize(new Dimension(300, 77));
        sp.getViewport().add(table, null);
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                // An empty selection resets selectedRow to -1; otherwise it is the lowest selected
                // index in view order.
                if (lsm.isSelectionEmpty()) {
                    table.clearSelection();
                    selectedRow = -1;
                    if (!Util.debugMode) {
                        return;
                    }
                }
                selectedRow = lsm.getMinSelectionIndex();
            }
        });
        // Cells whose column class is Color get a color swatch renderer and the button-and-dialog
        // editor.
        installColorRenderer(table);
        installColorEditor(table);
        fieldRow2A.add(fieldLabel);
        fieldRow2A.add(classesLabel);
        fieldComboBox.setAlignmentX(0F);
        fieldRow2B.add(fieldComboBox);
        fieldRow2B.add(Box.createRigidArea(new Dimension(0, 5)));
        outlineRow.setSize(new Dimension(150, 30));
        outlineRow.setAlignmentX(0F);
        
        fieldRow2B.add(outlineRow);
        fieldRow.add(Box.createRigidArea(new Dimension(5, 0)));
        fieldRow.add(fieldRow2A);
        fieldRow.add(fieldRow2B);
        contentPanel.add(Box.createRigidArea(new Dimension(0, 7)));
        fieldRow.setAlignmentX(0F);
        contentPanel.add(fieldRow);
        contentPanel.add(Box.createRigidArea(new Dimension(0, 10)));
        settingsRow.setAlignmentX(0F);
        contentPanel.add(settingsRow);
        contentPanel.add(Box.createRigidArea(new Dimension(0, 7)));
        sp.setAlignmentX(0F);
        sp.setAlignmentY(1F);
        contentPanel.add(sp);
        add(contentPanel, BorderLayout.CENTER);
    }
    
    void onFieldItemChanged(ItemEvent itemEvent) {
        // An item change fires a DESELECTED event for the old item as well; only the SELECTED
        // event for the new item acts.
        if (itemEvent.getStateChange() == ItemEvent.DESELECTED) {
            return;
        }
        if (updating) {
            return;
        }
        fieldName = (String) itemEvent.getItem();
        // A real field is looked up by name and stored, then the classes are rebuilt; with
        // debugMode off the method returns here, while "<None>" reaches the end and clears field.
        if (!fieldName.equals("<None>")) {
            int ndx = featureLayer.getFeatureClass().getFields().findField(fieldName);
            field = featureLayer.getFeatureClass().getFields().getField(ndx);
            rebuildClasses();
            if (!Util.debugMode) {
                return;
            }
        }
        field = null;
    }
    
    private void installColorRenderer(JTable table) {
        // colorClass is loaded on the first call and reused afterwards.
        table.setDefaultRenderer(colorClass == null ? colorClass = loadClass("java.awt.Color")
                : colorClass, new ColorRenderer(true));
    }
    
    private void installColorEditor(JTable table) {
        // The editor component is a borderless button; overriding addNotify requests focus as soon
        // as the button is added to the table for editing.
        final JButton button = new JButton("") {
            public void addNotify() {
                super.addNotify();
                requestFocus();
            }
        };
        button.setBackground(Color.white);
        button.setBorderPainted(false);
        button.setMargin(new Insets(0, 0, 0, 0));
        final ColorEditor editor = new ColorEditor(button);
        table.setDefaultEditor(colorClass == null ? colorClass = loadClass("java.awt.Color")
                : colorClass, editor);
        final JColorChooser chooser = new JColorChooser();
        // OK copies the chooser's color into the editor; the cancel listener is null, so
        // cancelling leaves currentColor unchanged.
        ActionListener ok = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                editor.currentColor = chooser.getColor();
            }
        };
        final JDialog dialog = JColorChooser.createDialog(table, Resource
                .getBundleText("ColorChooser"), true, chooser, ok, null);
        // Each click shows the cell's current color on the button, presets the chooser to it and
        // opens the modal dialog next to the button; show() blocks until the dialog closes.
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                button.setBackground(editor.currentColor);
                chooser.setColor(editor.currentColor);
                dialog.setLocationRelativeTo(button);
                dialog.show();
            }
        });
    }
    
    private void loadFromRenderer() {
        boolean fallThru = Util.debugMode;
        // updating suppresses the rebuilds that the setSelected and setValue calls below would
        // trigger through the listeners; it is reset on both the success and failure paths.
        updating = true;
        Color bc = Color.white;
        int cc = classCount;
        try {
            // A renderer that is not a BaseClassBreaksRenderer throws ClassCastException here and
            // lands in the catch, which loads default settings.
            BaseClassBreaksRenderer bcr = (BaseClassBreaksRenderer) renderer;
            field = bcr.getField();
            classCount = bcr.getLegendClassCount();
            cc = classCount;
            // The field name shown in the combo comes from the renderer's field; with no field the
            // combo is set to "<None>".
            if (field != null) {
                fieldName = field.format(field.getName());
            }
            if (fieldName != null) {
                Util.setSelectedComboItem(fieldComboBox, fieldName);
                if (fallThru) {
                    fieldComboBox.setSelectedIndex(0);
                }
            }
            else {
                fieldComboBox.setSelectedIndex(0);
            }
            boolean done = false;
            // Fill mode reads only colors, from the first and last legend classes through colorOf;
            // the sizes keep their previous values.
            if (fillMode) {
                startColor = colorOf(bcr, 0);
                bc = startColor;
                endColor = colorOf(bcr, classCount - 1);
                done = !fallThru;
            }
            if (!done && lineMode) {
                // try hash:
                if (bcr.getLegendClass(0).getSymbol() instanceof HashLineSymbol) {
                    HashLineSymbol hl = (HashLineSymbol) bcr.getLegendClass(0).getSymbol();
                    startColor = hl.getSymbolColor();
                    bc = startColor;
                    startSize = hl.getLineThickness();
                    hl = (HashLineSymbol) bcr.getLegendClass(classCount - 1).getSymbol();
                    endColor = hl.getSymbolColor();
                    endSize = hl.getLineThickness();
                    style = Util.LINESTYLE_RAILROAD;
                    Util.setSelectedComboItem(styleComboBox, Util.lineStyleToName(style));
                    done = !fallThru;
                }
                if (!done) {
                    SimpleLineSymbol line = (SimpleLineSymbol) bcr.getLegendClass(0).getSymbol();
                    startColor = line.getLineColor();
                    bc = startColor;
                    // Widths are read only from AoLineStroke strokes and truncated to int; the
                    // style code comes from the last class's stroke.
                    if (line.getStroke() instanceof AoLineStroke) {
                        startSize = (int) ((AoLineStroke) line.getStroke()).getLineWidth();
                    }
                    line = (SimpleLineSymbol) bcr.getLegendClass(classCount - 1).getSymbol();
                    endColor = line.getLineColor();
                    if (line.getStroke() instanceof AoLineStroke) {
                        endSize = (int) ((AoLineStroke) line.getStroke()).getLineWidth();
                        style = ((AoLineStroke) line.getStroke()).getLineStyle();
                        Util.setSelectedComboItem(styleComboBox, Util.lineStyleToName(style));
                    }
                    startSizeSpinner.setValue(startSize);
                    endSizeSpinner.setValue(endSize);
                    this.invalidate();
                    done = !fallThru;
                }
            }
            if (!done && markerMode) {
                // Marker mode expects SimpleMarkerSymbols in the first and last classes; widths
                // are truncated to int, and the marker type comes from the first class.
                SimpleMarkerSymbol ms = (SimpleMarkerSymbol) bcr.getLegendClass(0).getSymbol();
                startColor = ms.getSymbolColor();
                bc = startColor;
                endColor = ((SimpleMarkerSymbol) bcr.getLegendClass(classCount - 1).getSymbol())
                        .getSymbolColor();
                startSize = (int) ms.getWidth();
                endSize = (int) ((SimpleMarkerSymbol) bcr.getLegendClass(classCount - 1)
                        .getSymbol()).getWidth();
                style = ms.getType();
                Util.setSelectedComboItem(styleComboBox, Util.markerStyleToName(style));
                startSizeSpinner.setValue(startSize);
                endSizeSpinner.setValue(endSize);
                this.invalidate();
                ms = null;
            }
            // Only the first class decides the outline flag; see isOutlined.
            outline = isOutlined(bcr, 0);
            // cc holds the class count read from the renderer, or the old value if the read failed
            // earlier.
            classCountSpinner.setValue(cc);
            // updateControls pushes all stored settings into the controls; loadClassBreaks then
            // fills the table from the renderer's own ranges and labels instead of recomputing
            // them from the data.
            updateControls();
            loadClassBreaks(bcr);
            // bc is the first class's color, or white when no mode branch set it.
            startColorBox.setColor(bc);
            updating = false;
            this.validate();
            this.repaint();
        }
        catch (Exception ex) {
            updating = false;
            // The failure path loads default settings: "<None>", yellow to red, sizes 3 to 7, 5
            // classes, no outline. updating is already false here, so selecting "<None>" goes
            // through onFieldItemChanged, which sets fieldName to "<None>" and field to null.
            fieldComboBox.setSelectedIndex(0);
            startColor = Color.yellow;
            endColor = Color.red;
            startSize = 3;
            endSize = 7;
            classCount = 5;
            outline = false;
            updateControls();
            updating = false;
        }
    }
    
    private void loadClassBreaks(BaseClassBreaksRenderer bcr) {
        boolean fallThru = Util.debugMode;
        // Builds one ClassBreaks per legend class, taking its color from the symbol for the
        // current geometry, its range from the legend value (cast to BaseRange) and its label from
        // the legend class.
        int nLegend = bcr.getLegendClassCount();
        classBreaks = new ClassBreaks[nLegend];
        int i = 0;
        boolean checkBound = !fallThru;
        while (true) {
            // With debugMode off the loop stops once i reaches nLegend, so a renderer with no
            // legend classes gives an empty table.
            if (checkBound && i >= nLegend) {
                break;
            }
            checkBound = true;
            LegendClass lc = bcr.getLegendClass(i);
            Color clr = null;
            boolean handled = false;
            if (fillMode) {
                clr = Util.getSymbolColor(Util.FEATURE_POLYGON, lc.getSymbol());
                handled = !fallThru;
            }
            
            if (!handled && lineMode) {
                clr = Util.getSymbolColor(Util.FEATURE_LINE, lc.getSymbol());
                handled = !fallThru;
            }
            
            if (!handled) {
                if (markerMode) {
                    clr = Util.getSymbolColor(Util.FEATURE_POINT, lc.getSymbol());
                    if (fallThru) {
                        clr = colorOf(bcr, i);
                    }
                }
                else {
                    // With no mode flag set, the color falls back to colorOf.
                    clr = colorOf(bcr, i);
                }
            }
            ClassBreaks cb = new ClassBreaks(clr, (BaseRange) lc.getValue(), lc.getLabel());
            classBreaks[i++] = cb;
        }
        refreshTable();
    }
    
    private void updateControls() {
        // Writes the stored settings into the controls; any listener it triggers skips rebuilding
        // only while updating is true.
        outlineCheckBox.setSelected(outline);
        endColorBox.setColor(endColor);
        startColorBox.setColor(startColor);
        startSizeSpinner.setValue(startSize);
        endSizeSpinner.setValue(endSize);
        classCountSpinner.setValue(classCount);
    }
    
    private Color colorOf(BaseClassBreaksRenderer renderer, int ndx) {
        // Polygon symbols give their Color paint or their pattern paint's color; fill symbols give
        // their symbol color. Any other symbol or paint, such as a polygon whose paint is neither
        // a Color nor a pattern, gives blue.
        LegendClass lc = renderer.getLegendClass(ndx);
        if (lc.getSymbol() instanceof SimplePolygonSymbol) {
            SimplePolygonSymbol sps = (SimplePolygonSymbol) lc.getSymbol();
            if (sps.getPaint() instanceof Color) {
                return (Color) sps.getPaint();
            }
            if (sps.getPaint() instanceof AoPatternPaint) {
                return ((AoPatternPaint) sps.getPaint()).getColor();
            }
        }
        else if (lc.getSymbol() instanceof SimpleFillSymbol) {
            SimpleFillSymbol sfs = (SimpleFillSymbol) lc.getSymbol();
            return sfs.getSymbolColor();
        }
        return Color.blue;
    }
    
    /**
     * Returns true when the first class's fill color and line color are the same Color object,
     * which is how buildRenderer hides outlines, and always true for a SimpleFillSymbol. The test
     * uses ==, which compares references, not color values.
     */
    private boolean isOutlined(BaseClassBreaksRenderer renderer, int ndx) {
        boolean fallThru = Util.debugMode;
        LegendClass lc = renderer.getLegendClass(ndx);
        boolean ret = false;
        if (lc.getSymbol() instanceof SimplePolygonSymbol) {
            SimplePolygonSymbol sps = (SimplePolygonSymbol) lc.getSymbol();
            if (sps.getPaint() instanceof Color) {
                ret = ((Color) sps.getPaint()) == sps.getLineColor();
                if (!fallThru) {
                    return ret;
                }
            }
            // A paint that is neither a Color nor a pattern paint gives false.
            if (!(sps.getPaint() instanceof AoPatternPaint)) {
                return ret;
            }
            ret = ((AoPatternPaint) sps.getPaint()).getColor() == sps.getLineColor();
            if (!fallThru) {
                return ret;
            }
        }
        if (lc.getSymbol() instanceof SimpleFillSymbol) {
            SimpleFillSymbol sfs = (SimpleFillSymbol) lc.getSymbol();
            ret = true;
        }
        return ret;
    }
    
    public String getTitle() {
        return ClassBreaksRendererUI.TITLE;
    }
    
    public com.esri.mo.map.draw.Renderer getRenderer() {
        // Builds a new renderer from the current controls and table on each call; when scale
        // dependent, getScaleLower and getScaleUpper give the range, or -1 when scaleRange is
        // null.
        BaseClassBreaksRenderer bcRen = this.buildRenderer();
        if (scaleDependent) {
            BaseScaleDependentRenderer ret = new BaseScaleDependentRenderer();
            ret.setRenderer(bcRen);
            ret.setRange(getScaleLower(), getScaleUpper());
            return ret;
        }
        else {
            return bcRen;
        }
    }
    
    public void doScaleRenderer() {
        // The dialog is created on the map with the current range; a null range returned by
        // getRange turns scale dependence off.
        ScaleDependentRenderer sdr = new ScaleDependentRenderer(map, scaleRange);
        sdr.setModal(true);
        sdr.setLocationRelativeTo(this);
        scaleRange = sdr.getRange();
        scaleDependent = scaleRange != null;
    }
    
    /**
     * Validates that all required inputs have been supplied by the user prior to generating a Renderer. If any invalid or missing fields are found, false will be returned and a message will be set via the errorMessage() method
     *@return true indicates the data is valid, false indicates the data is invalid and thus a Renderer cannot be generated.
     */
    public boolean validateInput() {
        boolean fallThru = Util.debugMode;
        boolean ret = true;
        // A null fieldName means no field was ever selected or loaded; "<None>" fails in the same
        // way and sets the same message.
        String errField = Resource.getBundleText("FieldRequired");
        if (fieldName == null) {
            ret = false;
            validationError = errField;
            if (!fallThru) {
                return ret;
            }
        }
        if (fieldName.equalsIgnoreCase("<None>")) {
            ret = false;
            validationError = errField;
        }
        return ret;
    }
    
    /**
     * Returns an error message for the most recent call to validateInput().
     * @return String error message
     * @see validateInput
     */
    public String errorMessage() {
        return validationError;
    }
    
    double getScaleLower() {
        // -1 stands for no scale range; the bounds must be Double objects or the cast throws
        // ClassCastException.
        if (scaleRange == null) {
            return -1;
        }
        minScale = ((Double) scaleRange.getLower()).doubleValue();
        return minScale;
    }
    
    double getScaleUpper() {
        if (scaleRange == null) {
            return -1;
        }
        minScale = ((Double) scaleRange.getUpper()).doubleValue();
        return minScale;
    }
    
    void onFieldAction(ActionEvent e) {
    }
    
    private void computeRange() {
        // Requires field to be set and to match fieldName; a null field throws
        // NullPointerException.
        if (fieldName.equalsIgnoreCase("<None>")) {
            return;
        }
        Field fld = field;
        if (!fld.isNumeric()) {
            return;
        }
        
        // Searches the layer's whole extent, fetching only the shape field and the chosen field,
        // and keeps a running minimum and maximum. Example: values 4, null, 10, 2 give minValue 2
        // and maxValue 10.
        FeatureClass featureRef = featureLayer.getFeatureClass();
        BaseFields fields = new BaseFields();
        fields.addField(featureRef.getShapeField());
        fields.addField(fld);
        Cursor cursor = featureLayer.search(featureLayer.getExtent(), fields);
        if (cursor != null) {
            if (cursor.hasMore()) {
                Feature feature = (Feature) cursor.next();
                int ndx = feature.getFields().findField(fieldName);
                boolean checkMore = true;
                // A null value in the first feature leaves seeded false, so the first non-null
                // value found later replaces both bounds outright instead of being compared with
                // them.
                boolean seeded = feature.getValue(ndx) != null;
                if (seeded) {
                    minValue = ((Number) feature.getValue(ndx)).doubleValue();
                    maxValue = ((Number) feature.getValue(ndx)).doubleValue();
                    checkMore = !Util.debugMode;
                }
                while (true) {
                    if (checkMore && !cursor.hasMore()) {
                        break;
                    }
                    checkMore = true;
                    feature = (Feature) cursor.next();
                    if (feature.getValue(ndx) != null) {
                        double v = ((Number) feature.getValue(ndx)).doubleValue();
                        minValue = seeded ? Math.min(minValue, v) : v;
                        maxValue = seeded ? Math.max(maxValue, v) : v;
                        seeded = true;
                    }
                }
            }
            // The cursor is disposed whenever search returned one, including when it had no rows;
            // with no rows the bounds keep their previous values.
            cursor.dispose();
        }
    }
    
    /** Reached by ClassBreaksSpinnerListener: a new class count rebuilds the classes. */
    static void onSpinner(ClassBreaksRendererUI ui) {
        ui.rebuildClasses();
    }

    private void rebuildClasses() {
        boolean fallThru = Util.debugMode;
        // Does nothing while loading or before any field is chosen; "<None>" empties the breaks
        // array.
        if (updating) {
            return;
        }
        if (fieldName == null) {
            return;
        }
        if (fieldName.equalsIgnoreCase("<None>")) {
            classBreaks = new ClassBreaks[0];
            return;
        }
        int classCount = 0;
        int a = 0;
        int b = 0;
        // Always reads the current control values, and negative sizes or class counts are made
        // positive before use.
        startColor = startColorBox.getColor();
        endColor = endColorBox.getColor();
        int ss = startSizeSpinner.getIntValue();
        int es = endSizeSpinner.getIntValue();
        if (ss < 0) {
            ss = ss * -1;
        }
        if (es < 0) {
            es = es * -1;
        }
        startSize = ss;
        endSize = es;
        classCount = classCountSpinner.getIntValue();
        if (classCount < 0) {
            classCount = classCount * -1;
        }
        this.classCount = classCount;
        Field fld = field;
        // A non-numeric field leaves the previous breaks unchanged.
        if (!fld.isNumeric()) {
            return;
        }
        computeRange();
        this.classCount = classCount;
        // avail is the width of each class. Example: minValue 0, maxValue 100 and 5 classes give
        // avail 20, so the classes end at 20, 40, 60, 80 and 100.01.
        double diff = (maxValue - minValue);
        double avail = diff / (double) classCount;
        classBreaks = new ClassBreaks[classCount];
        String lower = null;
        String upper = null;
        boolean floating = false;
        if (fld.isDouble() || fld.isFloat() || fld.isBigDecimal()) {
            floating = true;
        }
        else {
            floating = false;
        }
        double current = minValue;
        for (int ii = 0; ii < classBreaks.length; ii++) {
            long next, cnext;
            double low = current;
            current = ((ii + 1) * avail) + minValue;
            // The last upper bound is pushed above maxValue so that the maximum value falls inside
            // the last range.
            if (ii == classBreaks.length - 1) {
                // last item needs to be greater than max value...
                current += .01;
            }
            // Floating-point bounds are cut to 4 decimals by round4, e.g. 33.33333 becomes
            // "33.3333".
            if (floating) {
                lower = String.valueOf(round4(low));
                upper = String.valueOf(round4(current));
            }
            if (!floating || fallThru) {
                // Integer bounds: after the first class the lower bound is the truncated low plus
                // 1, and the upper bound is the ceiling of current. With the example above this
                // gives 0-20, 21-40, 41-60, 61-80 and 81-101.
                next = ((ii > 0 && !fallThru) ? (long) low + 1L : (long) low);
                cnext = (long) Math.ceil(current);
                // Example: maxValue 99.5 makes the last current 99.51, whose ceiling 100 equals
                // the ceiling of maxValue, so the bound is raised to 101 to stay above every
                // value.
                if (ii == classBreaks.length - 1) {
                    // last item needs to be greater than max value...
                    if (cnext == (long) Math.ceil(maxValue)) {
                        cnext += 1;
                    }
                }
                lower = String.valueOf(next);
                upper = String.valueOf(cnext);
            }
            // The bound strings are parsed by the field so that the range holds values of the
            // field's own type.
            Comparable lowVal = (Comparable) fld.parse(lower);
            Comparable highVal = (Comparable) fld.parse(upper);
            BaseRange range = new BaseRange(lowVal, highVal);
            // Util.getBreakColorAt interpolates each class's color between the start and end
            // colors by its index in classCount.
            classBreaks[ii] = new ClassBreaks(Util.getBreakColorAt(startColor, endColor, ii,
                    classCount), range);
            String label = field.format(range.getUpper());
            // The first class is labeled with LessThan and its upper bound; the others with
            // MinToMax, the lower and upper bounds.
            if (ii == 0) {
                label = Resource.formatMessage1("LessThan", label);
                if (fallThru) {
                    label = Resource.formatMessage2("MinToMax", fld.format(range.getLower()), label);
                }
            }
            else {
                label = Resource
                        .formatMessage2("MinToMax", fld.format(range.getLower()),
                        label);
            }
            classBreaks[ii].setLabel(label);
        }
        // For integer fields each lower bound, from the last class down to index 1, is reset to
        // the previous class's upper bound and the label rebuilt from the bounds' toString. The
        // example becomes 0-20, 20-40, 40-60, 60-80, 80-101.
        if (!floating) {
            // make each range start where the previous one ends
            int k = classBreaks.length - 1;
            boolean checkBound = !fallThru;
            while (true) {
                if (checkBound && k <= 0) {
                    break;
                }
                checkBound = true;
                if (!classBreaks[k].getRange().getLower()
                        .equals(classBreaks[k - 1].getRange().getUpper())) {
                    classBreaks[k].getRange()
                            .setLower(classBreaks[k - 1].getRange().getUpper());
                    String label = Resource.formatMessage2("MinToMax", classBreaks[k]
                            .getRange().getLower().toString(), classBreaks[k].getRange()
                            .getUpper().toString());
                    classBreaks[k].setLabel(label);
                }
                k--;
            }
        }
        refreshTable();
    }
    
    private void refreshTable() {
        // Each row holds the color, then the label in both the range and label columns; the whole
        // data set is replaced and a change event fired so the table redraws. A null breaks array
        // leaves the table as it is.
        if (classBreaks != null) {
            Object[][] data = new Object[classBreaks.length][2];
            int index = 0;
            boolean checkBound = !Util.debugMode;
            while (true) {
                if (checkBound && index >= classBreaks.length) {
                    tableModel.setTableData(data);
                    tableModel.fireTableDataChanged();
                    break;
                }
                checkBound = true;
                String rangeText = classBreaks[index].getLabel();
                String labelText = classBreaks[index].getLabel();
                Object[] row = {classBreaks[index].getColor(), rangeText, labelText};
                data[index++] = row;
            }
        }
    }
    
    private BaseClassBreaksRenderer buildRenderer() {
        boolean fallThru = Util.debugMode;
        BaseClassBreaksRenderer bcr = new BaseClassBreaksRenderer();
        int classCount = 0;
        int a = 0;
        int b = 0;
        // Reads the colors and sizes from the controls again, so edits made after the last rebuild
        // still apply to the symbol sizes.
        startColor = startColorBox.getColor();
        endColor = endColorBox.getColor();
        int ss = startSizeSpinner.getIntValue();
        int es = endSizeSpinner.getIntValue();
        if (ss < 0) {
            ss = ss * -1;
        }
        if (es < 0) {
            es = es * -1;
        }
        startSize = ss;
        endSize = es;
        bcr.setField(field);
        boolean checkBound = false;
        // Each mode rebuilds the classes if none exist, sets a default symbol for unmatched
        // values, then adds one break per class, taking its range from classBreaks and its color
        // and label from the table model, so color and label edits made in the table carry over.
        if (fillMode) {
            if (classBreaks == null || classBreaks.length == 0) {
                this.rebuildClasses();
            }
            SimplePolygonSymbol sps = new SimplePolygonSymbol();
            sps.setPaint(Color.gray);
            // The outline flag, set by the "RemoveOutline" checkbox, gives each polygon a line
            // color equal to its fill so no separate outline shows; otherwise the line is black.
            if (outline) {
                sps.setLineColor(Color.gray);
                if (fallThru) {
                    sps.setLineColor(Color.black);
                }
            }
            else {
                sps.setLineColor(Color.black);
            }
            bcr.setDefaultSymbol(sps);
            int k = 0;
            checkBound = !fallThru;
            while (true) {
                if (checkBound && k >= classBreaks.length) {
                    return bcr;
                }
                checkBound = true;
                sps = new SimplePolygonSymbol();
                Color clr = (Color) tableModel.getValueAt(k, 0);
                sps.setPaint(clr);
                if (outline) {
                    sps.setLineColor(clr);
                    if (fallThru) {
                        sps.setLineColor(Color.black);
                    }
                }
                else {
                    sps.setLineColor(Color.black);
                }
                bcr.addBreak(sps, classBreaks[k].getRange()).setLabel(
                        tableModel.getValueAt(k, 2).toString());
                k++;
            }
        }
        if (lineMode) {
            if (classBreaks == null || classBreaks.length == 0) {
                this.rebuildClasses();
            }
            // try hash:
            if (style == Util.LINESTYLE_RAILROAD) {
                HashLineSymbol hs = new HashLineSymbol();
                hs.setSymbolColor(Color.black);
                bcr.setDefaultSymbol(hs);
                int k = 0;
                checkBound = !fallThru;
                while (true) {
                    if (checkBound && k >= classBreaks.length) {
                        return bcr;
                    }
                    checkBound = true;
                    hs = new HashLineSymbol();
                    Color clr = (Color) tableModel.getValueAt(k, 0);
                    hs.setSymbolColor(clr);
                    bcr.addBreak(hs, classBreaks[k].getRange()).setLabel(
                            tableModel.getValueAt(k, 2).toString());
                    if ((endSize - startSize) >= 0) {
                        if (this.classCount - 1 > 0) {
                            hs.setLineThickness(startSize + (k * (endSize - startSize) /
                                    (this.classCount - 1)));
                            hs.setInterval(8.0 + (double) k * (endSize - startSize)
                                    / (this.classCount - 1));
                        }
                    }
                    k++;
                }
            }
            SimpleLineSymbol sls = new SimpleLineSymbol();
            sls.setLineColor(Color.black);
            bcr.setDefaultSymbol(sls);
            int k = 0;
            checkBound = !fallThru;
            while (true) {
                if (checkBound && k >= classBreaks.length) {
                    return bcr;
                }
                checkBound = true;
                sls = new SimpleLineSymbol();
                Color clr = (Color) tableModel.getValueAt(k, 0);
                sls.setLineColor(clr);
                // Line width is interpolated in float from start to end size; Math.max keeps a
                // single class from dividing by zero. Example: sizes 3 to 7 with 5 classes give
                // class 1 a width of 3 + 1*4/4 = 4.0. Style -1 uses stroke style 0.
                if (style >= 0) {
                    sls.setStroke(AoLineStyle.getStroke(style, startSize + k
                            * ((float) (endSize - startSize)) / Math.max(1, this.classCount - 1)));
                    if (fallThru) {
                        sls.setStroke(AoLineStyle.getStroke(0, startSize +
                                k * ((float) (endSize - startSize)) / Math.max(1, this.classCount - 1)));
                    }
                }
                else {
                    sls.setStroke(AoLineStyle.getStroke(0, startSize + k *
                            ((float) (endSize - startSize)) / Math.max(1, this.classCount - 1)));
                }
                bcr.addBreak(sls, classBreaks[k].getRange()).setLabel(
                        tableModel.getValueAt(k, 2).toString());
                k++;
            }
        }
        if (markerMode) {
            if (classBreaks == null || classBreaks.length == 0) {
                this.rebuildClasses();
            }
            // The default marker is black, width 8, with the chosen type or a circle when style is
            // -1.
            SimpleMarkerSymbol sms = new SimpleMarkerSymbol();
            sms.setSymbolColor(Color.black);
            if (style >= 0) {
                sms.setType(style);
                if (fallThru) {
                    sms.setType(SimpleMarkerSymbol.CIRCLE_MARKER);
                }
            }
            else {
                sms.setType(SimpleMarkerSymbol.CIRCLE_MARKER);
            }
            sms.setWidth(8);
            bcr.setDefaultSymbol(sms);
            int k = 0;
            checkBound = !fallThru;
            while (true) {
                if (checkBound && k >= classBreaks.length) {
                    return bcr;
                }
                checkBound = true;
                sms = new SimpleMarkerSymbol();
                Color clr = (Color) tableModel.getValueAt(k, 0);
                sms.setSymbolColor(clr);
                if (style >= 0) {
                    sms.setType(style);
                    if (fallThru) {
                        sms.setType(SimpleMarkerSymbol.CIRCLE_MARKER);
                    }
                }
                else {
                    sms.setType(SimpleMarkerSymbol.CIRCLE_MARKER);
                }
                // Marker width uses the same interpolation as line width, so widths run from
                // startSize for the first class to endSize for the last.
                sms.setWidth(startSize + k * ((float) (endSize - startSize)) / Math.max(1, this.classCount - 1));
                bcr.addBreak(sms, classBreaks[k].getRange()).setLabel(
                        tableModel.getValueAt(k, 2).toString());
                k++;
            }
        }
        // Reached only when none of the three mode flags is set, since every mode branch returns
        // from its loop; the renderer then has a field but no breaks.
        return bcr;
    }
    
    void onMouseEvent(MouseEvent em) {
        this.rebuildClasses();
    }
    
    void onStartColor(ItemEvent event) {
        // Only the SELECTED half of a color change triggers a rebuild.
        if (event.getStateChange() == ItemEvent.DESELECTED) {
            return;
        }
        this.rebuildClasses();
    }
    
    void onStyleChanged(ItemEvent event) {
        // Maps the shown name to a style code for marker or line mode; fill mode keeps its style
        // unchanged, and nothing is rebuilt here.
        String style = styleComboBox.getSelectedItem().toString();
        boolean fallThru = Util.debugMode;
        if (markerMode) {
            this.style = Util.markerNameToStyle(style);
            if (!fallThru) {
                return;
            }
        }
        if (lineMode) {
            this.style = Util.lineNameToStyle(style);
        }
    }
    
    void onEndColor(ItemEvent event) {
        if (event.getStateChange() == ItemEvent.DESELECTED) {
            return;
        }
        this.rebuildClasses();
    }
    
    void onOutlineChanged(ItemEvent event) {
        // The flag is recorded even while loading, because buildRenderer reads it; only the
        // rebuild is skipped then.
        outline = event.getStateChange() != ItemEvent.DESELECTED;
        if (updating) {
            return;
        }
        this.rebuildClasses();
    }
    
    void onClassCountChanged(ItemEvent event) {
        if (event.getStateChange() == ItemEvent.DESELECTED) {
            return;
        }
        if (updating) {
            return;
        }
        this.rebuildClasses();
    }
    
    double round4(double value) {
        // Truncates toward zero to 4 decimals rather than rounding: 2.71828 gives 2.7182 and
        // -1.23456 gives -1.2345.
        value *= 10000;
        value = (long) value;
        value /= 10000;
        return value;
    }
    
    static Class loadClass(String className) {
        try {
            // A missing class turns the checked exception into NoClassDefFoundError, so callers
            // need no try block.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
