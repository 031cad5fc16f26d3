/*
 * Action that moves the ZoomPanActions toolbar forward to its next extent, then lets the base
 * Action handle the event.
 */
package com.esri.mo.ui.toolbar;

import com.esri.mo.ui.cmn.Action;
import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;

class GoNextExtentAction extends Action {
  private final ZoomPanActions actions;

  public GoNextExtentAction(ZoomPanActions actions, String key) {
    // Looks up the display text in the resource bundle by key; the three-argument form passes key
    // and icon path to Action unchanged.
    super(Resource.getBundleText(key));
    this.actions = actions;
  }

  public GoNextExtentAction(ZoomPanActions actions, String key, String iconPath) {
    super(key, iconPath);
    this.actions = actions;
  }

  public void actionPerformed(ActionEvent event) {
    actions.toolBar.goNextExtent();
    super.actionPerformed(event);
  }
}
