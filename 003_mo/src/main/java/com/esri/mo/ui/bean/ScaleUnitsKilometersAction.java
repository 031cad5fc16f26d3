package com.esri.mo.ui.bean;

import com.esri.mo.util.MessageCentre;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Sets the scale bar's scale unit to code 6 (kilometers).
 */
class ScaleUnitsKilometersAction
  extends AbstractAction
{
  private final ScaleBarActions actions;
  
  ScaleUnitsKilometersAction(ScaleBarActions paramScaleBarActions, String paramString)
  {
    super(paramString);
    this.actions = paramScaleBarActions;
  }
  
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    MessageCentre.get().log(this, "", 0);
    ScaleBarActions.getScaleBar(this.actions).setScaleUnit(6);
  }
}
