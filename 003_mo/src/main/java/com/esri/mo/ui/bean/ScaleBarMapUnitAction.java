/*
 * Menu action bound to one ScaleBarActions, from which it fetches both the map and the scale bar
 * through static getters each time it fires.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Units;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Sets the map unit to code 0 (decimal degrees), then refreshes the scale bar.
 */
class ScaleBarMapUnitAction
  extends AbstractAction
{
  private final ScaleBarActions actions;
  
  ScaleBarMapUnitAction(ScaleBarActions actions, String name)
  {
    super(name);
    this.actions = actions;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    MessageCentre.get().log(this, "", MessageCentre.INFO);
    // The unit is set before the refresh, so the bar is redrawn only after the change.
    ScaleBarActions.getMap(this.actions).setMapUnit(Units.DECIMAL_DEGREES);
    ScaleBarActions.getScaleBar(this.actions).refresh();
  }
}
