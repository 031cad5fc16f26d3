/*
 * Toolbar action that, when fired, switches the owning toolbar to its zoom-out tool, then runs the
 * base action handling; the label comes from the resource bundle or a key and icon path.
 */
package com.esri.mo.ui.toolbar;

import com.esri.mo.ui.cmn.Action;
import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;

class ZoomOutAction
  extends Action
{
  private final ZoomPanActions actions;
  
  public void actionPerformed(ActionEvent event)
  {
    this.actions.toolBar.selectTool("ZoomOut");
    super.actionPerformed(event);
  }
  
  public ZoomOutAction(ZoomPanActions actions, String key)
  {
    super(Resource.getBundleText(key));
    this.actions = actions;
  }
  
  public ZoomOutAction(ZoomPanActions actions, String key, String iconPath)
  {
    super(key, iconPath);
    this.actions = actions;
  }
}
