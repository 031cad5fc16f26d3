package com.esri.mo.ui.ren;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class UniqueValuesItemListener
  implements ItemListener
{
  private final UniqueValuesRendererUI owner;

  /**
   * Forwards every item event of the style box to onStyleChanged.
   */
  public void itemStateChanged(ItemEvent event)
  {
    this.owner.onStyleChanged(event);
  }

  UniqueValuesItemListener(UniqueValuesRendererUI owner)
  {
    this.owner = owner;
  }
}
