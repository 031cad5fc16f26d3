package com.esri.mo.ui.toolbar;

import com.esri.mo.ui.cmn.Action;
import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;

/**
 * Zoom-in button action. Calls the no-argument zoomIn on the toolbar owned by a
 * SelectionToolBarActions.
 */
class ZoomInAction
  extends Action
{
  private final SelectionToolBarActions owner;
  
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    this.owner.toolBar.zoomIn();
    super.actionPerformed(paramActionEvent);
  }
  
  public ZoomInAction(SelectionToolBarActions paramSelectionToolBarActions, String paramString)
  {
    // The single name is used as a key into the resource bundle for the label.
    super(Resource.getBundleText(paramString));
    this.owner = paramSelectionToolBarActions;
  }
  
  public ZoomInAction(SelectionToolBarActions paramSelectionToolBarActions, String paramString1, String paramString2)
  {
    super(paramString1, paramString2);
    this.owner = paramSelectionToolBarActions;
  }
}
