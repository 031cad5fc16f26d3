/*
 * Sends key presses to FontChooserPanel.onSizeEnter and key releases to onSizeKeyReleased; typed
 * keys use the adapter's empty default.
 */
package com.esri.mo.xml;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PanelKeyAdapter extends KeyAdapter {
    private final FontChooserPanel panel;

    PanelKeyAdapter(FontChooserPanel panel) {
      this.panel = panel;
    }

    public void keyReleased(KeyEvent event)
    {
      this.panel.onSizeKeyReleased(event);
    }

    public void keyPressed(KeyEvent event)
    {
      this.panel.onSizeEnter(event);
    }
  }
