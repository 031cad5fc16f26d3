/*
 * Menu action bound to one ScaleBarActions; each time it fires, it fetches the map and the scale
 * bar through that owner's static getters.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Units;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Sets the map unit to code 3 (feet), then refreshes the scale bar.
 */
class ScaleBarUnitAction
  extends AbstractAction
{
  private final ScaleBarActions actions;
  
  ScaleBarUnitAction(ScaleBarActions actions, String name)
  {
    super(name);
    this.actions = actions;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    MessageCentre.get().log(this, "", MessageCentre.INFO);
    // The map unit goes first, so the refresh that follows comes after the change.
    ScaleBarActions.getMap(this.actions).setMapUnit(Units.FEET);
    ScaleBarActions.getScaleBar(this.actions).refresh();
  }
}
