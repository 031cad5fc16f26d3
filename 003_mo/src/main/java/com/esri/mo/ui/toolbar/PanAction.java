package com.esri.mo.ui.toolbar;

import com.esri.mo.ui.cmn.Action;
import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;

/**
 * Pan button action. Selects the pan tool on the toolbar owned by a ZoomPanActions.
 */
class PanAction
  extends Action
{
  private final ZoomPanActions owner;
  
  public void actionPerformed(ActionEvent event)
  {
    this.owner.toolBar.selectTool("Pan");
    super.actionPerformed(event);
  }
  
  public PanAction(ZoomPanActions actions, String key)
  {
    // The single name is used as a key into the resource bundle for the label.
    super(Resource.getBundleText(key));
    this.owner = actions;
  }
  
  public PanAction(ZoomPanActions actions, String key, String iconPath)
  {
    super(key, iconPath);
    this.owner = actions;
  }
}
