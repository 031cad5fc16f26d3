/*
 * Swing action that logs an empty info message, sets the map unit of the map held by
 * ScaleBarActions to meters, then refreshes the scale bar obtained the same way.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Units;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MapUnitsMetersAction
  extends AbstractAction
{
  private final ScaleBarActions actions;
  
  MapUnitsMetersAction(ScaleBarActions actions, String name)
  {
    super(name);
    this.actions = actions;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    MessageCentre.get().log(this, "", MessageCentre.INFO);
    ScaleBarActions.getMap(this.actions).setMapUnit(Units.METERS);
    ScaleBarActions.getScaleBar(this.actions).refresh();
  }
}
