package com.esri.mo.ui.toolbar;

import com.esri.mo.map.dpy.LayerEvent;
import com.esri.mo.map.dpy.LayerListener;

/**
 * Keeps the zoom and pan actions' enabled state in step with the map's layers.
 */
class ZoomPanLayerListener implements LayerListener {
  private final ZoomPanToolBar toolBar;

  ZoomPanLayerListener(ZoomPanToolBar toolBar, ZoomPanConstructorMarker marker) {
    this(toolBar);
  }

  public void move(LayerEvent event) {
  }

  /**
   * Only removing the last layer changes state; while layers remain nothing is turned off.
   */
  public void remove(LayerEvent event) {
    if (toolBar.map.getLayerCount() == 0) {
      toolBar.actions.setAllEnabled(false);
      toolBar.refreshButtons();
    }
  }

  /**
   * Any added layer enables the basic zoom and pan actions; the two extent actions and the
   * one-step pans are left as they were.
   */
  public void add(LayerEvent event) {
    toolBar.actions.setActionEnabled("ZoomToFullExtent", true);
    toolBar.actions.setActionEnabled("ZoomIn", true);
    toolBar.actions.setActionEnabled("ZoomOut", true);
    toolBar.actions.setActionEnabled("Pan", true);
    toolBar.actions.setActionEnabled("PanOneDirection", true);
    toolBar.refreshButtons();
  }

  private ZoomPanLayerListener(ZoomPanToolBar toolBar) {
    this.toolBar = toolBar;
  }
}
