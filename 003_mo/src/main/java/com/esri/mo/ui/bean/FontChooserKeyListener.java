/*
 * Calls the FontChooser's onKeyReleased for every key release; key presses and typed keys are
 * ignored.
 */
package com.esri.mo.ui.bean;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class FontChooserKeyListener
  extends KeyAdapter
{
  private final FontChooser chooser;
  
  FontChooserKeyListener(FontChooser chooser)
  {
    this.chooser = chooser;
  }
  
  public void keyReleased(KeyEvent e)
  {
    this.chooser.onKeyReleased(e);
  }
}
