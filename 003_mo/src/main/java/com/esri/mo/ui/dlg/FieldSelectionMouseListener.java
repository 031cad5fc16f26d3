package com.esri.mo.ui.dlg;

import com.esri.mo.data.feat.Field;
import com.esri.mo.util.Resource;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The list mouse listener for the MapTipsUI.
 *
 * <remarks>
 * FieldSelectionMouseListener methods are fired when a field is selected from
 * the JList of fields. It registers the intent to add the field to
 * the MapTipExpression appended to a Layer's MapTips.
 */
class FieldSelectionMouseListener extends MouseAdapter {

    /**
     * MapTipsUI to alert.
     */
    private final MapTipsUI mapTips;

    /**
     * Record the selected field for the selected layer, or the none text
     * if no field is selected.
     *
     * @param me A java.awt.event.MouseEvent.
     */
    public void mouseClicked(MouseEvent me) {

        String selectedFieldName = (String) MapTipsUI.getFieldList(this.mapTips).getSelectedValue();

        // Clicking with no field selected records the none text for the layer but leaves the Apply
        // button state alone.
        if (selectedFieldName == null) {
            MapTipsUI.getFieldMap(this.mapTips).put(new Integer(MapTipsUI.getLayerList(this.mapTips).getSelectedIndex()), Resource.getBundleText("MapTipsUI__NONE_")); //$NON-NLS-1$
            return; // user has not selected anything
        }

        // Layer fields are indexed like the layer list, so a click with no layer selected indexes
        // with -1 and throws.
        Field selectedField = MapTipsUI.getLayerFields(this.mapTips)[MapTipsUI.getLayerList(this.mapTips).getSelectedIndex()].getField(selectedFieldName);

        // An unknown name leaves the map and Apply button untouched.
        if (selectedField == null) {
            // No such field.
            return;
        }

        // A later click on the same layer replaces the earlier entry, since the map is keyed by
        // layer index.
        MapTipsUI.getFieldMap(this.mapTips).put(new Integer(MapTipsUI.getLayerList(this.mapTips).getSelectedIndex()), selectedField);
        // Synchronize the button state.
        MapTipsUI.getApplyButton(this.mapTips).setEnabled(true);
    }

    FieldSelectionMouseListener(MapTipsUI mapTips) {
        super();

        this.mapTips = mapTips;
    }

}

// EOF FieldSelectionMouseListener.java.
