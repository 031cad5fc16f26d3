package com.esri.mo.ui.bean;

import com.esri.mo.util.MessageCentre;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Sets the scale bar's screen unit to code 2 (inches).
 */
class ScaleBarScreenUnitAction
  extends AbstractAction
{
  private final ScaleBarActions actions;
  
  ScaleBarScreenUnitAction(ScaleBarActions paramScaleBarActions, String paramString)
  {
    super(paramString);
    this.actions = paramScaleBarActions;
  }
  
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    MessageCentre.get().log(this, "", 0);
    ScaleBarActions.getScaleBar(this.actions).setScreenUnit(2);
  }
}
