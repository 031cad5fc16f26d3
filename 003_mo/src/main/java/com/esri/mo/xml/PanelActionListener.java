package com.esri.mo.xml;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the panel's onBoldAction (the bold check box).
 */
class PanelActionListener implements ActionListener {
    private final FontChooserPanel panel;

    PanelActionListener(FontChooserPanel panel) {
      this.panel = panel;
    }

    public void actionPerformed(ActionEvent event)
    {
      this.panel.onBoldAction(event);
    }
  }
