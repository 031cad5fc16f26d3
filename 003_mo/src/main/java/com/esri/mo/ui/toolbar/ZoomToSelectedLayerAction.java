package com.esri.mo.ui.toolbar;

import com.esri.mo.ui.cmn.Action;
import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;

/**
 * Button action that zooms the map to the selected layer's extent before the base action handling
 * runs.
 */
class ZoomToSelectedLayerAction
  extends Action
{
  private final ZoomPanActions actions;
  
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    this.actions.toolBar.zoomToSelectedLayer();
    super.actionPerformed(paramActionEvent);
  }
  
  public ZoomToSelectedLayerAction(ZoomPanActions paramZoomPanActions, String paramString)
  {
    // The single name is used as a key into the resource bundle for the label.
    super(Resource.getBundleText(paramString));
    this.actions = paramZoomPanActions;
  }
  
  public ZoomToSelectedLayerAction(ZoomPanActions paramZoomPanActions, String paramString1, String paramString2)
  {
    super(paramString1, paramString2);
    this.actions = paramZoomPanActions;
  }
}
