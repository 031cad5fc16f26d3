package com.esri.mo.ui.dlg;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The ListSelectionListener for the MapTipsUI.
 *
 * <remarks>
 * This passes the Layer chosen from the Layers JList on to the MapTipsUI.
 */
class FieldListSelectionListener implements ListSelectionListener {

    /**
     * The MapTipsUI to alert.
     */
    private final MapTipsUI mapTips;

    /**
     * Fire when an item is selected from the Layers list.
     *
     * @param lse A java.awt.event.ListSelectionEvent.
     */
    public void valueChanged(ListSelectionEvent lse) {
        // Called on every selection event, including those with no selection, where the index
        // passed is -1.
        MapTipsUI.selectLayer(this.mapTips, MapTipsUI.getLayerList(this.mapTips).getSelectedIndex());
    }

    FieldListSelectionListener(MapTipsUI mapTips) {
        super();

        this.mapTips = mapTips;
    }
}

// EOF FieldListSelectionListener.java.
