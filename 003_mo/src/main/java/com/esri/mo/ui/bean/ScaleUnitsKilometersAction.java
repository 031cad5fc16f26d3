/*
 * Menu action bound to one ScaleBarActions; it changes only the scale bar's scale unit, touches
 * neither the map nor the screen unit, and calls no refresh.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Units;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Sets the scale bar's scale unit to code 6 (kilometers).
 */
class ScaleUnitsKilometersAction
  extends AbstractAction
{
  private final ScaleBarActions actions;
  
  ScaleUnitsKilometersAction(ScaleBarActions actions, String name)
  {
    super(name);
    this.actions = actions;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    MessageCentre.get().log(this, "", MessageCentre.INFO);
    ScaleBarActions.getScaleBar(this.actions).setScaleUnit(Units.KILOMETERS);
  }
}
