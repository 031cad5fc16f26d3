/*
 * Updates the selection toolbar's actions as layers are added to or removed from its map, and
 * ignores moves. Removing the last layer disables every action, any other add or remove re-checks
 * Find through SelectionToolBar.isFindEnabled, and both paths end with refreshButtons.
 */
package com.esri.mo.ui.toolbar;

import com.esri.mo.map.dpy.LayerEvent;
import com.esri.mo.map.dpy.LayerListener;
import com.esri.mo.ui.tb.SelectionToolBar;

class SelectionLayerListener implements LayerListener {
  private final SelectionToolBar toolBar;

  public void move(LayerEvent lEvent)
  {
  }

  public void remove(LayerEvent lEvent) {
    if (this.toolBar.getMap().getLayerCount() == 0)
      this.toolBar.getActions().setAllEnabled(false);
    else {
      this.toolBar.getActions().setActionEnabled("Find", SelectionToolBar.isFindEnabled(this.toolBar));
    }
    this.toolBar.refreshButtons();
  }

  /**
   * Only Find and ClearSelection are touched on add; other actions keep whatever enabled state
   * they had.
   */
  public void add(LayerEvent lEvent) {
    this.toolBar.getActions().setActionEnabled("Find", SelectionToolBar.isFindEnabled(this.toolBar));

    this.toolBar.getActions().setActionEnabled("ClearSelection", true);
    this.toolBar.refreshButtons();
  }

  SelectionLayerListener(SelectionToolBar toolBar, ConstructorMarker marker)
  {
    this(toolBar);
  }

  private SelectionLayerListener(SelectionToolBar toolBar)
  {
    this.toolBar = toolBar;
  }
}
