/*
 * Steps the label placement with the arrow keys. Right moves to the next placement, left moves to
 * the previous one, and any other key is ignored.
 */
package com.esri.mo.ui.ren;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PlacementKeyListener extends KeyAdapter
{
  private final LabelPointPlacement placement;

  public void keyPressed(KeyEvent event)
  {
    // Right arrow
    if (event.getKeyCode() == KeyEvent.VK_RIGHT)
      this.placement.moveToNextPlacement();
    // Left arrow
    if (event.getKeyCode() == KeyEvent.VK_LEFT)
      this.placement.moveToPreviousPlacement();
  }

  PlacementKeyListener(LabelPointPlacement placement)
  {
    this.placement = placement;
  }
}
