/*
 * Action that asks the ToolBarOwner's toolbar to refresh and then runs the base Action handling.
 */
package com.esri.mo.ui.toolbar;

import com.esri.mo.ui.cmn.Action;
import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;

class NavigationRefreshAction extends Action {
  private final ToolBarOwner owner;

  public NavigationRefreshAction(ToolBarOwner owner, String key) {
    super(Resource.getBundleText(key));
    this.owner = owner;
  }

  /**
   * Key and icon path go to Action as they are; only the two-argument form resolves key through
   * Resource.getBundleText.
   */
  public NavigationRefreshAction(ToolBarOwner owner, String key, String iconPath) {
    super(key, iconPath);
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event) {
    owner.toolBar.refresh();
    super.actionPerformed(event);
  }
}
