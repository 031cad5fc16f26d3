/*
 * Action that moves the ZoomPanActions toolbar to its previous extent by calling goPreviousExtent,
 * the same toolbar call GoPreviousExtentAction makes.
 */
package com.esri.mo.ui.toolbar;

import com.esri.mo.ui.cmn.Action;
import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;

class NavigationBackAction extends Action {
  private final ZoomPanActions owner;

  public NavigationBackAction(ZoomPanActions owner, String key) {
    super(Resource.getBundleText(key));
    this.owner = owner;
  }

  /**
   * Key and icon path go to Action as they are; only the two-argument form resolves key through
   * Resource.getBundleText.
   */
  public NavigationBackAction(ZoomPanActions owner, String key, String iconPath) {
    super(key, iconPath);
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event) {
    owner.toolBar.goPreviousExtent();
    super.actionPerformed(event);
  }
}
