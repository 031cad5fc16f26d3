/*
 * On every key release in minField, the field it is attached to, asks ScaleDependentRenderer to
 * re-evaluate the minimum zoom button.
 */
package com.esri.mo.ui.ren;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ScaleTextKeyListener extends KeyAdapter
{
  private final ScaleDependentRenderer scaleRenderer;

  public void keyReleased(KeyEvent event)
  {
    this.scaleRenderer.onMinKeyReleased(event);
  }

  ScaleTextKeyListener(ScaleDependentRenderer scaleRenderer)
  {
    this.scaleRenderer = scaleRenderer;
  }
}
