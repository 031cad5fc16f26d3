/*
 * Calls FontChooserPanel.updatePreview on each mouse click; other mouse events use the adapter's
 * empty defaults.
 */
package com.esri.mo.xml;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelMouseListener extends MouseAdapter {
    private final FontChooserPanel panel;

    PanelMouseListener(FontChooserPanel panel) {
      this.panel = panel;
    }

    public void mouseClicked(MouseEvent event)
    {
      this.panel.updatePreview(event);
    }
  }
