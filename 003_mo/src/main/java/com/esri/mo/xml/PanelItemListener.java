/*
 * Passes every item state change, both select and deselect, to FontChooserPanel.onBoldToggled.
 */
package com.esri.mo.xml;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PanelItemListener implements ItemListener {
    private final FontChooserPanel panel;

    PanelItemListener(FontChooserPanel panel) {
      this.panel = panel;
    }

    public void itemStateChanged(ItemEvent event)
    {
      this.panel.onBoldToggled(event);
    }
  }
