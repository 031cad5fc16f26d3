/*
 * Sends only key releases to FontChooserPanel.onFontListKey; key presses and typed keys are
 * ignored.
 */
package com.esri.mo.xml;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PanelKeyReleaseAdapter extends KeyAdapter {
    private final FontChooserPanel panel;

    PanelKeyReleaseAdapter(FontChooserPanel panel) {
      this.panel = panel;
    }

    public void keyReleased(KeyEvent event)
    {
      this.panel.onFontListKey(event);
    }
  }
