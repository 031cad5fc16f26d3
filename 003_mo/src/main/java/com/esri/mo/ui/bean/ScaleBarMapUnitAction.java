package com.esri.mo.ui.bean;

import com.esri.mo.util.MessageCentre;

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
    MessageCentre.get().log(this, "", 0);
    ScaleBarActions.getMap(this.actions).setMapUnit(0);
    ScaleBarActions.getScaleBar(this.actions).refresh();
  }
}
