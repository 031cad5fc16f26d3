package com.esri.mo.ui.ren;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class UniqueValuesChangeListener implements ItemListener
{
  private final UniqueValuesRendererUI owner;

  /**
   * Forwards every item event of the color scheme box to onColorSchemeChanged.
   */
  public void itemStateChanged(ItemEvent event)
  {
    this.owner.onColorSchemeChanged(event);
  }

  UniqueValuesChangeListener(UniqueValuesRendererUI owner)
  {
    this.owner = owner;
  }
}
