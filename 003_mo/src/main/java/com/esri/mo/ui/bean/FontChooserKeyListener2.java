package com.esri.mo.ui.bean;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards key presses and releases to the owning FontChooser.
 */
class FontChooserKeyListener2 extends KeyAdapter {
  public void keyReleased(KeyEvent keyevent) {
    fontChooser.onKeyReleased(keyevent);
  }

  public void keyPressed(KeyEvent keyevent) {
    fontChooser.handleKeyPressed(keyevent);
  }

  FontChooserKeyListener2(FontChooser fontchooser) {
    fontChooser = fontchooser;
  }

  private final FontChooser fontChooser;
}
