package com.esri.mo.ui.dlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Close listener for the MapTipsUI.
 *
 * <remarks>
 * CloseMapTipsListener methods are fired when the Close button is hit.
 */
class CloseMapTipsListener implements ActionListener {

    /**
     * MapTipsUI whose dispose() to invoke.
     */
    private final MapTipsUI mapTips;

    /**
     * Apply the saved field map and close the dialog.
     */
    public void actionPerformed(ActionEvent ae) {
        // Applies the saved map, not the pending one, so unapplied selections are dropped when the
        // dialog closes.
        MapTipsUI.applyFieldMap(this.mapTips, MapTipsUI.getSavedFieldMap(this.mapTips));
        this.mapTips.dispose();
    }

    CloseMapTipsListener(MapTipsUI mapTips) {
        super();

        this.mapTips = mapTips;
    }

}

// EOF CloseMapTipsListener.java.
