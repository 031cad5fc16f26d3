/*
 * Calls FontChooserPanel.onSizeFocusLost whenever the watched component loses focus; gaining focus
 * is ignored.
 */
package com.esri.mo.xml;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PanelFocusLostListener extends FocusAdapter {
    private final FontChooserPanel panel;

    PanelFocusLostListener(FontChooserPanel panel) {
      this.panel = panel;
    }

    public void focusLost(FocusEvent event)
    {
      this.panel.onSizeFocusLost(event);
    }
  }
