package com.esri.mo.ui.toolbar;

import com.esri.mo.ui.cmn.Action;
import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;

/**
 * Selects the zoom-out map tool, creating it on first use, instead of zooming at once.
 */
class ZoomOutAction
  extends Action
{
  private final ZoomPanActions actions;
  
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    this.actions.toolBar.selectTool("ZoomOut");
    super.actionPerformed(paramActionEvent);
  }
  
  public ZoomOutAction(ZoomPanActions paramZoomPanActions, String paramString)
  {
    // The single name is used as a key into the resource bundle for the label.
    super(Resource.getBundleText(paramString));
    this.actions = paramZoomPanActions;
  }
  
  public ZoomOutAction(ZoomPanActions paramZoomPanActions, String paramString1, String paramString2)
  {
    super(paramString1, paramString2);
    this.actions = paramZoomPanActions;
  }
}
