package com.esri.mo.ui.dlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The secondary action listener for the AboutBox.
 */
class AboutBoxSecondaryListener implements ActionListener {

    /**
     * The AboutBox whose secondary action to invoke.
     */
    private final AboutBox aboutBox;

    public void actionPerformed(ActionEvent ae) {
        // The AboutBox handles the action; this listener only forwards the event.
        AboutBox.secondaryActionPerformed(this.aboutBox, ae);
    }

    AboutBoxSecondaryListener(AboutBox aboutBox) {
        super();

        this.aboutBox = aboutBox;
    }
}

// EOF AboutBoxSecondaryListener.java.
