/*
 * Forwards key presses and releases to the FontChooser given at construction; typed keys are
 * ignored.
 */
package com.esri.mo.ui.bean;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class FontChooserKeyListener2 extends KeyAdapter {
  public void keyReleased(KeyEvent e) {
    fontChooser.onKeyReleased(e);
  }

  public void keyPressed(KeyEvent e) {
    fontChooser.handleKeyPressed(e);
  }

  FontChooserKeyListener2(FontChooser chooser) {
    fontChooser = chooser;
  }

  private final FontChooser fontChooser;
}
