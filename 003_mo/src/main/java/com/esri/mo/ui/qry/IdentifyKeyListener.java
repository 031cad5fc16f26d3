/*
 * Clears the Identify results when Enter is typed in the watched component, compared as key
 * character 10; key pressed and released events are ignored.
 */
package com.esri.mo.ui.qry;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class IdentifyKeyListener implements KeyListener {
    private final Identify identify;

    public void keyTyped(KeyEvent e) {
        // Only the Enter key resets the results
        if (e.getKeyChar() != 10) {
            return;
        }
        identify.resetResults();
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    IdentifyKeyListener(Identify identify) {
        this.identify = identify;
    }
}
