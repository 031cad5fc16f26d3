/*
 * A panel that always reports itself as focus traversable, so keyboard focus can move to it.
 */
package com.esri.mo.ui.ren;

import javax.swing.JPanel;

class FocusablePanel extends JPanel
{
  private final LabelPointPlacement placement;

  public boolean isFocusTraversable()
  {
    return true;
  }

  FocusablePanel(LabelPointPlacement placement)
  {
    this.placement = placement;
  }
}
