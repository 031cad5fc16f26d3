/*
 * Action that asks the owning toolbar to zoom to the map's full extent, then runs the base action
 * handling. One constructor takes its text from the resource bundle, the other a key and icon
 * path.
 */
package com.esri.mo.ui.toolbar;

import com.esri.mo.ui.cmn.Action;
import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;

class ZoomToFullExtentAction
  extends Action
{
  private final ZoomPanActions actions;
  
  public void actionPerformed(ActionEvent event)
  {
    this.actions.toolBar.zoomToFullExtent();
    super.actionPerformed(event);
  }
  
  public ZoomToFullExtentAction(ZoomPanActions actions, String key)
  {
    super(Resource.getBundleText(key));
    this.actions = actions;
  }
  
  public ZoomToFullExtentAction(ZoomPanActions actions, String key, String iconPath)
  {
    super(key, iconPath);
    this.actions = actions;
  }
}
