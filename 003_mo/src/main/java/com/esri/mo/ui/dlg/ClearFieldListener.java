package com.esri.mo.ui.dlg;

import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The clear current field listener for the MapTipsUI.
 *
 * <remarks>
 * ClearFieldListener methods are fired when the clear current field button is hit.
 */
class ClearFieldListener implements ActionListener {

    /**
     * MapTipsUI whose current field to clear.
     */
    private final MapTipsUI mapTips;

    /**
     * Clear the Map entry of fields to be applied to the MapTipExpression.
     */
    public void actionPerformed(ActionEvent ae) {
        // Needs a selected layer; with none, getSelectedIndex() is -1 and the array access throws.
        MapTipsUI.getLayers(this.mapTips)[MapTipsUI.getLayerList(this.mapTips).getSelectedIndex()].setMapTipField(null);
        // The pending entry, keyed by layer index, records the none text so a later apply keeps
        // the field cleared.
        MapTipsUI.getFieldMap(this.mapTips).put(new Integer(MapTipsUI.getLayerList(this.mapTips).getSelectedIndex()), Resource.getBundleText("MapTipsUI__NONE_")); //$NON-NLS-1$
        MapTipsUI.getFieldList(this.mapTips).clearSelection(); // The displayed list is unselected.
        MapTipsUI.getApplyButton(this.mapTips).setEnabled(true);
    }

    ClearFieldListener(MapTipsUI mapTips) {
        super();

        this.mapTips = mapTips;
    }

}

// EOF ClearFieldListener.java.
