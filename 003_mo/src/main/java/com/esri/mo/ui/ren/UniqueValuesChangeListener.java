package com.esri.mo.ui.ren;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class UniqueValuesChangeListener implements ItemListener
{
  private final UniqueValuesRendererUI owner;

  /**
   * Forwards every item event to itemValueChanged.
   */
  public void itemStateChanged(ItemEvent event)
  {
    this.owner.itemValueChanged(event);
  }

  UniqueValuesChangeListener(UniqueValuesRendererUI owner)
  {
    this.owner = owner;
  }
}
