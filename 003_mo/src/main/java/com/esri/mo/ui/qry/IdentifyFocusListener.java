/*
 * Clears the Identify results whenever the watched component loses focus; gaining focus does
 * nothing.
 */
package com.esri.mo.ui.qry;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class IdentifyFocusListener implements FocusListener {
    private final Identify identify;

    public void focusGained(FocusEvent e) {
    }

    public void focusLost(FocusEvent e) {
        identify.resetResults();
    }

    IdentifyFocusListener(Identify identify) {
        this.identify = identify;
    }
}
