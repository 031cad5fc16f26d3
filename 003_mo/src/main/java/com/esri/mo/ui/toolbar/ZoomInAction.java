package com.esri.mo.ui.toolbar;

import com.esri.mo.ui.cmn.Action;
import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;

/**
 * Zoom-in button action. Selects the zoom-in tool on the toolbar owned by a ZoomPanActions.
 */
class ZoomInAction
  extends Action
{
  private final ZoomPanActions owner;
  
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    this.owner.toolBar.selectTool("ZoomIn");
    super.actionPerformed(paramActionEvent);
  }
  
  public ZoomInAction(ZoomPanActions paramSelectionToolBarActions, String paramString)
  {
    // The single name is used as a key into the resource bundle for the label.
    super(Resource.getBundleText(paramString));
    this.owner = paramSelectionToolBarActions;
  }
  
  public ZoomInAction(ZoomPanActions paramSelectionToolBarActions, String paramString1, String paramString2)
  {
    super(paramString1, paramString2);
    this.owner = paramSelectionToolBarActions;
  }
}
