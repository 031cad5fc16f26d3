package com.esri.mo.xml;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the panel's onSecondaryAction.
 */
class PanelSecondaryActionListener implements ActionListener {
    private final FontChooserPanel panel;

    PanelSecondaryActionListener(FontChooserPanel panel) {
      this.panel = panel;
    }

    public void actionPerformed(ActionEvent event)
    {
      this.panel.onSecondaryAction(event);
    }
  }
