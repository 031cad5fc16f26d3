package com.esri.mo.ui.bean;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Routes key releases to FontChooser.onKeyReleased.
 */
class FontChooserKeyListener
  extends KeyAdapter
{
  private final FontChooser chooser;
  
  FontChooserKeyListener(FontChooser paramFontChooser)
  {
    this.chooser = paramFontChooser;
  }
  
  public void keyReleased(KeyEvent paramKeyEvent)
  {
    this.chooser.onKeyReleased(paramKeyEvent);
  }
}
