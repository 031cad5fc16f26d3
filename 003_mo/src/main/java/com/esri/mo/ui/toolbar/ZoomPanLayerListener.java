/*
 * Enables or disables the zoom and pan toolbar's actions as layers enter or leave its map. Adding
 * a layer enables five of them, removing the last layer disables them all, and moves do nothing.
 */
package com.esri.mo.ui.toolbar;

import com.esri.mo.map.dpy.LayerEvent;
import com.esri.mo.map.dpy.LayerListener;

class ZoomPanLayerListener implements LayerListener {
  private final ZoomPanToolBar toolBar;

  ZoomPanLayerListener(ZoomPanToolBar toolBar, ZoomPanConstructorMarker marker) {
    this(toolBar);
  }

  public void move(LayerEvent event) {
  }

  public void remove(LayerEvent event) {
    // A removal that leaves at least one layer changes nothing, and refreshButtons runs only after
    // the actions were disabled.
    if (toolBar.getMap().getLayerCount() == 0) {
      toolBar.getActions().setAllEnabled(false);
      toolBar.refreshButtons();
    }
  }

  public void add(LayerEvent event) {
    // GoPreviousExtent, GoNextExtent, ZoomToSelectedLayer and the four direction pans are not
    // switched on here.
    toolBar.getActions().setActionEnabled("ZoomToFullExtent", true);
    toolBar.getActions().setActionEnabled("ZoomIn", true);
    toolBar.getActions().setActionEnabled("ZoomOut", true);
    toolBar.getActions().setActionEnabled("Pan", true);
    toolBar.getActions().setActionEnabled("PanOneDirection", true);
    toolBar.refreshButtons();
  }

  private ZoomPanLayerListener(ZoomPanToolBar toolBar) {
    this.toolBar = toolBar;
  }
}
