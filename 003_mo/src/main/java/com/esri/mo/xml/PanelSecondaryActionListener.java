package com.esri.mo.xml;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the panel's onItalicToggled (the italic check box).
 */
class PanelSecondaryActionListener implements ActionListener {
    private final FontChooserPanel panel;

    PanelSecondaryActionListener(FontChooserPanel panel) {
      this.panel = panel;
    }

    public void actionPerformed(ActionEvent event)
    {
      this.panel.onItalicToggled(event);
    }
  }
