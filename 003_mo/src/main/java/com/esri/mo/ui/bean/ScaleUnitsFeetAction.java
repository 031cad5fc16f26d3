/*
 * Swing action that logs an empty info message and sets the scale bar's scale unit to feet; unlike
 * MapUnitsMetersAction, it calls no refresh afterwards.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Units;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ScaleUnitsFeetAction
  extends AbstractAction
{
  private final ScaleBarActions actions;
  
  ScaleUnitsFeetAction(ScaleBarActions actions, String name)
  {
    super(name);
    this.actions = actions;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    MessageCentre.get().log(this, "", MessageCentre.INFO);
    ScaleBarActions.getScaleBar(this.actions).setScaleUnit(Units.FEET);
  }
}
