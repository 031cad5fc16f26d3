/*
 * Clears the measure tool's running totals whenever a display operation finishes; other display
 * events keep the inherited DisplayAdapter behaviour.
 */
package com.esri.mo.ui.toolbar;

import com.esri.mo.map.dpy.DisplayAdapter;
import com.esri.mo.map.dpy.DisplayEvent;
import com.esri.mo.ui.tb.MeasureGeocodeToolBar;
import com.esri.mo.ui.tool.MeasureTool;

class MeasureTotalsClearListener extends DisplayAdapter {
    private final MeasureGeocodeToolBar toolBar;

    public void finish(DisplayEvent e) {
        // The tool is fetched from the toolbar on each finish, not cached.
        MeasureTool mt = MeasureGeocodeToolBar.getMeasureTool(this.toolBar);
        mt.clearMeasureTotals();
    }

    MeasureTotalsClearListener(MeasureGeocodeToolBar toolBar) {
        this.toolBar = toolBar;
    }
}
