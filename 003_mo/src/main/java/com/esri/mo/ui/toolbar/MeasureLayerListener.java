/*
 * Keeps the measure toolbar's actions in step with the map's layers: adding a layer enables
 * Measure and recomputes MapTips, while removing one disables every action once no layers remain
 * or otherwise recomputes MapTips; both paths then refresh the buttons.
 */
package com.esri.mo.ui.toolbar;

import com.esri.mo.map.dpy.LayerEvent;
import com.esri.mo.map.dpy.LayerListener;
import com.esri.mo.ui.tb.MeasureGeocodeToolBar;

class MeasureLayerListener implements LayerListener {
    private final MeasureGeocodeToolBar toolBar;

    public void move(LayerEvent event) {
    }

    public void remove(LayerEvent event) {
        if (this.toolBar.getMap().getLayerCount() == 0) {
            this.toolBar.getActions().setAllEnabled(false);
        } else {
            // While layers remain, Measure keeps whatever enabled state it had.
            this.toolBar.getActions().setActionEnabled("MapTips", MeasureGeocodeToolBar.isMapTipsEnabled(this.toolBar, this.toolBar.getMap()));
        }

        this.toolBar.refreshButtons();
    }

    public void add(LayerEvent event) {
        this.toolBar.getActions().setActionEnabled("Measure", true);
        this.toolBar.getActions().setActionEnabled("MapTips", MeasureGeocodeToolBar.isMapTipsEnabled(this.toolBar, this.toolBar.getMap()));
        this.toolBar.refreshButtons();
    }

    /**
     * The second argument is ignored; it only selects this constructor.
     */
    MeasureLayerListener(MeasureGeocodeToolBar toolBar, MeasureTotalsClearListener marker) {
        this(toolBar);
    }

    private MeasureLayerListener(MeasureGeocodeToolBar toolBar) {
        this.toolBar = toolBar;
    }
}
