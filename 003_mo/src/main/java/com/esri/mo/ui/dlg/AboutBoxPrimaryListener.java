package com.esri.mo.ui.dlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The primary action listener for the AboutBox.
 */
class AboutBoxPrimaryListener implements ActionListener {

    /**
     * The AboutBox whose primary action to invoke.
     */
    private final AboutBox aboutBox;

    public void actionPerformed(ActionEvent ae) {
        // The AboutBox handles the action; this listener only forwards the event.
        AboutBox.primaryActionPerformed(this.aboutBox, ae);
    }

    AboutBoxPrimaryListener(AboutBox aboutBox) {
        super();

        this.aboutBox = aboutBox;
    }
}

// EOF AboutBoxPrimaryListener.java.
