package com.esri.mo.ui.dlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button listener for the MapTipsUI.
 *
 * <remarks>
 * ClearMapTipsListener applies the pending fields and then clears them.
 */
class ClearMapTipsListener implements ActionListener {

    /**
     * MapTipsUI whose field map to apply and clear.
     */
    private final MapTipsUI mapTips;

    /**
     * Apply, then clear, the map of fields to be applied to the MapTipExpression.
     */
    public void actionPerformed(ActionEvent ae) {
        // Apply must come before clear, since both calls use the same pending map object.
        MapTipsUI.applyFieldMap(this.mapTips, MapTipsUI.getFieldMap(this.mapTips));
        MapTipsUI.getFieldMap(this.mapTips).clear();
        // With nothing pending, Apply has no work until a new field is chosen.
        MapTipsUI.getApplyButton(this.mapTips).setEnabled(false);
    }

    ClearMapTipsListener(MapTipsUI mapTips) {
        super();

        this.mapTips = mapTips;
    }

}

// EOF ClearMapTipsListener.java.
