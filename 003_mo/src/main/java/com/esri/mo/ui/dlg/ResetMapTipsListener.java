package com.esri.mo.ui.dlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button listener for the MapTipsUI.
 *
 * <remarks>
 * ResetMapTipsListener applies the pending fields, clears them and closes the dialog.
 */
class ResetMapTipsListener implements ActionListener {

    /**
     * MapTipsUI to dispose().
     */
    private final MapTipsUI mapTips;

    /**
     * Apply and clear the list of fields specified for MapTipExpressions, then close the MapTipsUI.
     *
     */
    public void actionPerformed(ActionEvent ae) {
        // Pending changes are applied first, then dropped, so a later apply from the saved map
        // cannot repeat them.
        MapTipsUI.applyFieldMap(this.mapTips, MapTipsUI.getFieldMap(this.mapTips));
        MapTipsUI.getFieldMap(this.mapTips).clear();
        this.mapTips.dispose();
    }

    ResetMapTipsListener(MapTipsUI mapTips) {
        super();

        this.mapTips = mapTips;
    }

}

// EOF ResetMapTipsListener.java.
