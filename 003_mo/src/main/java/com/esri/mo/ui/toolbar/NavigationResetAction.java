/*
 * Action that calls reset on the ZoomPanActions toolbar and then runs the base Action handling.
 */
package com.esri.mo.ui.toolbar;

import com.esri.mo.ui.cmn.Action;
import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;

class NavigationResetAction extends Action {
  private final ZoomPanActions owner;

  public NavigationResetAction(ZoomPanActions owner, String key) {
    super(Resource.getBundleText(key));
    this.owner = owner;
  }

  /**
   * Key and icon path go to Action as they are; only the two-argument form resolves key through
   * Resource.getBundleText.
   */
  public NavigationResetAction(ZoomPanActions owner, String key, String iconPath) {
    super(key, iconPath);
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event) {
    owner.toolBar.reset();
    super.actionPerformed(event);
  }
}
