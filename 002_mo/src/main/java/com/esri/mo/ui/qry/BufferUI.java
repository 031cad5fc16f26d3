package com.esri.mo.ui.qry;

import com.esri.mo.cs.geom.BasePolygon;
import com.esri.mo.cs.geom.Polygon;
import com.esri.mo.data.feat.BaseFeature;
import com.esri.mo.data.feat.BaseField;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.BaseSpatialFilter;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.FeatureClass;
import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.map.dpy.BaseFeatureElement;
import com.esri.mo.map.dpy.BaseGraphicsLayer;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.dpy.GraphicsLayer;
import com.esri.mo.map.dpy.GroupLayer;
import com.esri.mo.map.dpy.Layer;
import com.esri.mo.map.dpy.Layerset;
import com.esri.mo.map.ext.StoredQueryExtension;
import com.esri.mo.map.img.ImageServerLayer;
import com.esri.mo.ui.bean.AcetateLayer;
import com.esri.mo.ui.bean.Map;
import com.esri.mo.ui.cmn.Util;
import com.esri.mo.ui.dlg.MessageBox;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;
import com.esri.mo.util.Units;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Area;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

/**
 * Utility class that can buffer selected features. The results of the buffer operation
 * can be displayed on the Map (using a unique <CODE>Layer</CODE> type)
 * and objects from another <CODE>FeatureLayer</CODE> can be spatially selected in the region of the buffer.
 * <P>
 * This class requires the <CODE>AcetateLayer</CODE> to permit the display of
 * graphics above the <CODE>Map</CODE> <CODE>FeatureLayers</CODE>. The <CODE>AcetateLayer</CODE>
 *  is also added to the <CODE>Map</CODE> when the buffer dialog is created.
 * </P>
 */

public class BufferUI extends JDialog {

    /**
     * Flatness is scaled by the buffer distance. With a distance of 2 map units, curves are
     * approximated to within 0.02.
     */
    private static final double bufferFlatness = .01;
    private JTextField distanceField;
    private JCheckBox useBufferCheckBox = new JCheckBox();
    private JComboBox layerCombo = new JComboBox();
    private String[] unitNames = new String[]{Resource.getBundleText("BufferUI_Miles"),
            Resource.getBundleText("BufferUI_Kilometers"), Resource.getBundleText("BufferUI_Meters"), Resource.getBundleText("BufferUI_Feet")};
    private JComboBox unitCombo = new JComboBox(unitNames);
    private JButton clearButton = new JButton();
    private JButton okButton = new JButton();
    private JButton closeButton = new JButton();
    private JButton applyButton = new JButton();
    private Map map;
    private AcetateLayer acetateLayer;
    private GraphicsLayer bufferLayer;
    private SelectionSet selectionSet;
    private SelectionSet bufferSelection;
    /**
     * This distance is shown at start, and resetUI restores the same value "1".
     */
    private final String defaultDistance = "1";
    private String lastDistance;
    private Layer selectedLayer;
    private FeatureLayer bufferTarget;

    /**
     * Reached by the package's listener classes. The buffer elements are the graphics layer the
     * buffers are drawn in, the display component the acetate layer showing it; preparing reads the
     * selected layer's selection, applying buffers it and selects in the target layer.
     */
    static GraphicsLayer getBufferElements(BufferUI ui) { return ui.bufferLayer; }
    static AcetateLayer getDisplayComponent(BufferUI ui) { return ui.acetateLayer; }
    static void prepareBuffer(BufferUI ui) { ui.updateSelection(); }
    static void applyBuffer(BufferUI ui) { ui.selectFeaturesInBuffer(); }
    static FeatureLayer getSelectionLayer(BufferUI ui) { return ui.bufferTarget; }
    static double getDistance(BufferUI ui) { return ui.getBufferDistance(); }
    static JTextField getDistanceField(BufferUI ui) { return ui.distanceField; }
    static String getLastDistance(BufferUI ui) { return ui.lastDistance; }
    static void setDistanceText(BufferUI ui, String text) { ui.lastDistance = text; }
    static JComboBox getOptionComboBox(BufferUI ui) { return ui.layerCombo; }
    static JCheckBox getEnableCheckBox(BufferUI ui) { return ui.useBufferCheckBox; }

    /**
     * Create an instance of the <CODE>BufferUI</CODE>
     *
     * @param theMap the ESRI Map Objects Map
     */
    public BufferUI(Map theMap) {

        super((Frame) SwingUtilities.getAncestorOfClass(Frame.class, theMap),
                Resource.getBundleText("BufferUI_Buffer"), false);

        this.setSize(360, 240);
        this.setResizable(false);

        this.setLocationRelativeTo(theMap);

        map = theMap;
        distanceField = new JTextField(defaultDistance);
        lastDistance = defaultDistance;
        JPanel mainPanel = new JPanel();
        JLabel distanceLabel = new JLabel();
        JLabel unitsLabel = new JLabel();

        getContentPane().setLayout(null);

        mainPanel.setLayout(null);
        mainPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
        mainPanel.setBounds(new Rectangle(10, 8, 335, 165));

        // buffer distance text field & label

        distanceLabel.setText(Resource.getBundleText("BufferUI_Buffer_Distance_"));
        distanceLabel.setBounds(new Rectangle(12, 15, 110, 17));

        distanceField.setBounds(new Rectangle(119, 15, 85, 19));

        distanceField.addActionListener(
                new ActionListener() {

                    public void actionPerformed(ActionEvent e) {

                        // Pressing Enter checks the value. A value of zero or less, including
                        // unparseable text (read as 0), reverts to the last accepted text and is
                        // selected for retyping.
                        double distance = getBufferDistance();
                        if (distance <= 0) {
                            distanceField.setText(lastDistance);
                            distanceField.selectAll();
                        }
                        lastDistance = distanceField.getText();
                    }
                });

        // combo box for buffer units

        unitsLabel.setText(Resource.getBundleText("BufferUI_Buffer_Units_"));
        unitsLabel.setBounds(new Rectangle(12, 45, 113, 18));

        unitCombo.setBounds(new Rectangle(119, 45, 150, 19));

        // layer combo box & checkbox

        useBufferCheckBox.setText(Resource.getBundleText("BufferUI_Use_buffer_to_select_features_from_this_layer"));
        useBufferCheckBox.setBounds(new Rectangle(12, 79, 300, 19));
        useBufferCheckBox.addActionListener(
                new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        layerCombo.setEnabled(useBufferCheckBox.isSelected());
                    }
                });

        // Layer names list the top-level feature layers first, then grouped layers as
        // "group.layer". Only layers inside their scale range are offered.
        String[] layerNames = getAllLayerNames();
        for (int i = 0; i < layerNames.length; i++) {
            Layer layer = map.getLayer(layerNames[i]);
            // only offer layers visible at the current scale
            if (!layer.isOutOfScaleRange(layer.getMapScale())) {
                layerCombo.addItem(layerNames[i]);
            }
        }
        if (selectedLayer instanceof FeatureLayer) {
            layerCombo.setSelectedItem(selectedLayer.getName());
        }

        layerCombo.setBackground(Color.white);
        layerCombo.setBounds(new Rectangle(12, 101, 203, 19));
        // The combo stays disabled until the checkbox is ticked, and its listener keeps the two in
        // step.
        layerCombo.setEnabled(false);

        // clear buffer button

        clearButton.setBounds(new Rectangle(110, 130, 130, 28));
        clearButton.setText(Resource.getBundleText("BufferUI_Clear_Buffer"));
        clearButton.addActionListener(
                new ActionListener() {

                    public void actionPerformed(ActionEvent e) {

                        bufferLayer.removeAllElements();
                        acetateLayer.repaint();
                    }
                });

        // close button

        closeButton.setBounds(new Rectangle(137, 181, 75, 28));
        closeButton.setText(Resource.getBundleText("BufferUI_Close"));
        closeButton.addActionListener(
                new ActionListener() {

                    public void actionPerformed(ActionEvent e) {

                        // Close removes drawn buffers and clears the target's selection. Errors
                        // from that call are ignored, including when no target has been set yet.
                        bufferLayer.removeAllElements();
                        acetateLayer.repaint();
                        try {
                            bufferTarget.setSelectionSet(null);
                        } catch (Exception x) {
                        }
                        resetUI();
                        dispose();
                    }
                });

        // Ok - apply the buffer then close

        okButton.setText(Resource.getBundleText("BufferUI_OK"));
        okButton.setBounds(new Rectangle(47, 181, 75, 28));
        okButton.addActionListener(
                new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        // OK and Apply both re-read the selected layer's selection before
                        // buffering, so selections made since the last run are used. OK leaves the
                        // drawn buffer in place.
                        acetateLayer.repaint();
                        updateSelection();
                        selectFeaturesInBuffer();
                        dispose();
                    }
                });
        // Apply - won't clear old buffer selection

        applyButton.setBounds(new Rectangle(227, 181, 75, 28));
        applyButton.setText(Resource.getBundleText("BufferUI_Apply"));
        applyButton.addActionListener(
                new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        // Apply keeps earlier buffer graphics, so each run adds another on top.
                        updateSelection();
                        selectFeaturesInBuffer();
                    }
                });

        mainPanel.add(distanceLabel, null);
        mainPanel.add(distanceField, null);
        mainPanel.add(unitCombo, null);
        mainPanel.add(unitsLabel, null);
        mainPanel.add(useBufferCheckBox, null);
        mainPanel.add(layerCombo, null);
        mainPanel.add(clearButton, null);

        getContentPane().add(mainPanel, null);
        getContentPane().add(okButton, null);
        getContentPane().add(closeButton, null);
        getContentPane().add(applyButton, null);

        createBufferLayers();
    }

    /**
     * Resets the user interface to orginal settings.
     */
    public void resetUI() {
        distanceField.setText("1");
        lastDistance = "1";
        if (useBufferCheckBox.isSelected()) {
            // Unticking through doClick also fires the checkbox listener, which disables the layer
            // combo again.
            useBufferCheckBox.doClick();
        }
        bufferLayer.removeAllElements();
        acetateLayer.repaint();
        updateSelection();
        refreshLayers();
    }

    /**
     * Set the target layer that is used when the user has checked the  "Use buffer to select feature from ..."
     * option from the <CODE>BufferUI</CODE> dialog.
     *
     * @param layer the <CODE>FeatureLayer</CODE> that will be buffered
     */
    public void setBufferTarget(FeatureLayer layer) {
        bufferTarget = layer;
    }

    /**
     * @return Layer layer the buffer target <CODE>Layer</CODE>
     */
    public FeatureLayer getBufferTarget() {
        return bufferTarget;
    }

    /**
     * Set the selected layer that should be used as a reference for all search operations.
     *
     * @param layer a <CODE>Layer</CODE> that was added to a <CODE>Map</CODE>
     */
    public void setSelectedLayer(Layer layer) {
        this.selectedLayer = layer;
    }

    /**
     * @return Layer layer the selected <CODE>Layer</CODE>
     */
    public Layer getSelectedLayer() {
        return selectedLayer;
    }

    private void refreshLayers()
    {
        // This rebuilds the list against the current map scale. The selected layer is preselected
        // only if it is a feature layer.
        layerCombo.removeAllItems();
        String[] layerNames = getAllLayerNames();
        for (int i = 0; i < layerNames.length; i++) {
            Layer layer = map.getLayer(layerNames[i]);
            // only offer layers visible at the current map scale
            if (!layer.isOutOfScaleRange(map.getScale())) {
                layerCombo.addItem(layerNames[i]);
            }
        }
        if (selectedLayer instanceof FeatureLayer) {
            layerCombo.setSelectedItem(((FeatureLayer) selectedLayer).getName());
        }
    }
    /**
     * Select the objects in the buffer region from the <CODE>Layer</CODE> in the layer
     * combo box.
     */
    private void selectFeaturesInBuffer() {
        Polygon[] bufferPolygons = getBufferPolygons();
        // Null means a message was already shown, or the selected layer is not a feature layer. In
        // either case nothing is drawn or selected.
        if (bufferPolygons == null) {
            return;
        }

        // The per-feature buffers are merged into one area, so overlapping buffers become a single
        // polygon for both drawing and querying.
        Area unionArea = null;
        for (int i = 0; i < bufferPolygons.length; i++) {
            if (unionArea == null) {
                unionArea = new Area(bufferPolygons[i]);
            }
            // avoid adding the first buffer polygon itself
            else {
                unionArea.add(new Area(bufferPolygons[i]));
            }
        }
        BasePolygon unionPoly = new BasePolygon(unionArea);
        addBufferGraphic(unionPoly);

        if (useBufferCheckBox.isSelected()) {
            FeatureLayer flayer = (FeatureLayer) map.getLayer((String) layerCombo.getSelectedItem());
            BaseSpatialFilter filter = new BaseSpatialFilter();
            filter.setSpatialRelation(1);
            filter.setSubFields(flayer.getFeatureClass().getFields());
            filter.setGeometry(unionPoly);
            StoredQueryExtension queryEx = (StoredQueryExtension) flayer.getExtension("StoredQuery");
            try {
                Cursor cursor = queryEx.query(filter);
                // The query result replaces the layer's whole selection rather than adding to it.
                bufferSelection = Util.getSelectionSetFromCursor(flayer.getSelectableDataset(), cursor);
                flayer.setSelectionSet(bufferSelection);
                map.redraw();
            } catch (Exception ex) {
                MessageCentre.get().log(this, ex);
            }
            // The layer is recorded as the target, so Close can clear its selection. This happens
            // even when the query failed.
            setBufferTarget(flayer);
        }
    }

    /**
     * Calculates buffer polygons for selected <CODE>Features</CODE>.
     *
     * @return an array of <CODE>Polygon>/CODE> one buffer polygon for each selected <CODE>Feature</CODE>
     */
    private Polygon[] getBufferPolygons() {
        System.out.println("BufferUI: getBufferPolys() " + (selectionSet == null ? 0 : selectionSet.size()));
        // Checks run in order: selection, then distance, then layer type. Only the first two show
        // a message.
        if (selectionSet == null || selectionSet.size() == 0) {
            MessageBox.showMessageDialog(this,
                    Resource.getBundleText("BufferUI_no_features_are_currently_selected"));
            return null;
        }

        // The distance is converted from the chosen unit into map units, so the flatness below is
        // in map units too.
        double bufferDist = convertToMapUnits(getBufferDistance());
        if (bufferDist <= 0) {
            MessageBox.showMessageDialog(this,
                    Resource.getBundleText("BufferUI_invalid_buffer_distance"));
            return null;
        }

        Layer lay = selectedLayer;
        if (!(lay instanceof FeatureLayer)) {
            return null;
        }
        FeatureClass featureClass = ((FeatureLayer) lay).getFeatureClass();
        // There is one slot per selected id. Each id is looked up in the selected layer's feature
        // class.
        Polygon[] buffers = new Polygon[selectionSet.size()];
        int countBuffer = 0;
        Iterator iter = selectionSet.iterator();
        Object id;
        Polygon buffer;
        double flatness = bufferFlatness * bufferDist;
        while (iter.hasNext()) {
            id = iter.next();
            Feature f = (Feature) featureClass.getData((Comparable) id);
            buffer = f.getGeometry().buffer(bufferDist, flatness);
            buffers[countBuffer++] = buffer;
        }
        return buffers;
    }

    /**
     * Gets the current buffer distance value
     *
     * @return the buffer distance from the distance text field
     */
    private double getBufferDistance() {
        // Empty or unparseable text gives 0, which callers treat as invalid. Parsing uses the
        // default locale, so the decimal separator follows it.
        double dist = 0;
        try {
            String distStr = distanceField.getText();
            dist = (BaseField.getStandardDoubleFormat(Locale.getDefault()).parse(distStr)).doubleValue();
        } catch (Exception ex) {
        }
        return dist;
    }

    /**
     * Convenience method to convert between units.
     *
     * @param value the value of the input data before conversion
     * @return the value converted to map units
     */
    private double convertToMapUnits(double value) {
        // The source unit is identified by the combo's displayed, resource-bundle label text.
        return Units.convert(value, (Units.stringUnitToInt(unitCombo.getSelectedItem().toString())), map.getMapUnit());
    }

    /**
     * Associates the <CODE>SelectionSet</CODE> from the selected layer
     */
    private void updateSelection() {
        // When the selected layer is not a feature layer, the previous selection set stays in use.
        if (!(selectedLayer instanceof FeatureLayer)) {
            return;
        }
        selectionSet = ((FeatureLayer) selectedLayer).getSelectionSet();
    }

    /**
     * Convenience method to add the buffer polygon to the <CODE>AcetateLayer</CODE> so
     * the buffer polygon is drawn on top of <CODE>FeatureLayers</CODE>.
     *
     * @param geom the buffer geometry
     */
    private void addBufferGraphic(Polygon geom) {
        if (geom == null) {
            return;
        }
        // A one-field feature holding only the shape is enough for the element to draw it with the
        // default and selection polygon renderers.
        BaseFeature feature = new BaseFeature();
        BaseFields fields = new BaseFields(1);
        fields.addField(Field.ShapeField);
        feature.setFields(fields);
        feature.setValues(new Object[]{geom});
        BaseFeatureElement element = new BaseFeatureElement(feature, com.esri.mo.ui.mapnotes.Util.polygonDefaultRenderer, com.esri.mo.ui.mapnotes.Util.polygonSelectionRenderer);
        bufferLayer.addElement(element);
        acetateLayer.repaint();
    }

    private String[] getFeatureLayerNames()
    {
        ArrayList featureLayers;
        Layer layer;
        Layerset layerSet = map.getLayerset();
        int layerSetSize = layerSet.getSize();

        // The layer count is only an upper bound for the capacity.
        featureLayers = new ArrayList(layerSetSize);
        for (int i = 0; i < layerSetSize; i++) {
            layer = layerSet.layerAt(i);
            if (layer instanceof FeatureLayer) {
                featureLayers.add(layer.getName());
            }
        }

        String s[] = new String[featureLayers.size()];
        featureLayers.toArray(s);
        return s;

    }
    private String[] getGroupedLayerNames()
    {
        ArrayList groupedLayers;
        Layer layer;
        Layerset layerSet = map.getLayerset();
        int layerSetSize = layerSet.getSize();

        groupedLayers = new ArrayList(layerSetSize);
        for (int i = 0; i < layerSetSize; i++) {
            layer = layerSet.layerAt(i);
            if (layer instanceof GroupLayer) {
                GroupLayer group = (GroupLayer) layer;
                for (int j = 0; j < group.getSize(); j ++) {
                    layer = group.layerAt(j);
                    if (layer instanceof FeatureLayer) {
                        groupedLayers.add(group.getName() + "." + layer.getName());
                    }
                }
            }
        }

        String s[] = new String[groupedLayers.size()];
        groupedLayers.toArray(s);
        return s;
    }
    private String[] getAllLayerNames()
    {
        String[] featureLayers = getFeatureLayerNames();
        String[] groupedLayers = getGroupedLayerNames();

        // Feature layer names come first, followed by grouped names.
        String[] layerNames = new String[featureLayers.length + groupedLayers.length];
        for (int i = 0; i < featureLayers.length; i ++ ) {
            layerNames[i] = featureLayers[i];
        }
        for (int i = 0; i < groupedLayers.length; i ++ ) {
            layerNames[featureLayers.length + i] = groupedLayers[i];
        }
        return layerNames;
    }

    /**
     * Initiales the <CODE>AcetateLayer</CODE> for use when buffering.
     */
    private void createBufferLayers() {
        // Buffer graphics go into their own graphics layer inside an acetate layer on the map, so
        // they draw above the feature layers. Each dialog adds one.
        bufferLayer = new BaseGraphicsLayer();
        acetateLayer = new AcetateLayer(bufferLayer);
        map.add(acetateLayer);
    }
}
