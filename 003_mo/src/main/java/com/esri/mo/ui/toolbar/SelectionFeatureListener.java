/*
 * Keeps the selection toolbar's Buffer and Attributes actions in step with feature selection on
 * its selected layer: a selection enables both, a clear disables both, and each change ends with
 * refreshButtons.
 */
package com.esri.mo.ui.toolbar;

import com.esri.mo.map.dpy.FeatureSelectionEvent;
import com.esri.mo.map.dpy.FeatureSelectionListener;
import com.esri.mo.ui.tb.SelectionToolBar;

class SelectionFeatureListener implements FeatureSelectionListener {
  private final SelectionToolBar toolBar;

  public void cleared(FeatureSelectionEvent fsEvent)
  {
    // Reference comparison; an event for any layer that is not the exact object from
    // getSelectedLayer leaves the actions alone.
    if (fsEvent.getLayer() != this.toolBar.getSelectedLayer()) {
      return;
    }
    this.toolBar.getActions().setActionEnabled("Buffer", false);
    this.toolBar.getActions().setActionEnabled("Attributes", false);
    this.toolBar.refreshButtons();
  }

  public void selected(FeatureSelectionEvent fsEvent)
  {
    if (fsEvent.getLayer() != this.toolBar.getSelectedLayer()) {
      return;
    }
    this.toolBar.getActions().setActionEnabled("Buffer", true);
    this.toolBar.getActions().setActionEnabled("Attributes", true);
    this.toolBar.refreshButtons();
  }

  /**
   * The marker argument is ignored and only selects this constructor over the private one.
   */
  SelectionFeatureListener(SelectionToolBar toolBar, ConstructorMarker marker)
  {
    this(toolBar);
  }

  private SelectionFeatureListener(SelectionToolBar toolBar)
  {
    this.toolBar = toolBar;
  }
}
