package com.esri.mo.ui.toolbar;

import com.esri.mo.ui.cmn.Action;
import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;

/**
 * Button action that zooms to the map's full extent, then runs the base action handling.
 */
class ZoomToFullExtentAction
  extends Action
{
  private final ZoomPanActions actions;
  
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    this.actions.toolBar.zoomToFullExtent();
    super.actionPerformed(paramActionEvent);
  }
  
  public ZoomToFullExtentAction(ZoomPanActions paramZoomPanActions, String paramString)
  {
    // The single name is used as a key into the resource bundle for the label.
    super(Resource.getBundleText(paramString));
    this.actions = paramZoomPanActions;
  }
  
  public ZoomToFullExtentAction(ZoomPanActions paramZoomPanActions, String paramString1, String paramString2)
  {
    super(paramString1, paramString2);
    this.actions = paramZoomPanActions;
  }
}
