package com.esri.mo.ui.dlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The cancel button listener for the FontChooserDialog.
 *
 * <remarks>
 * CancelFontListener methods are fired when the cancel button is hit.
 */
class CancelFontListener implements ActionListener {

    /**
     * The FontChooserUI whose onCancel(ActionEvent) to invoke.
     */
    private final FontChooserUI fontChooser;

    /**
     * Fire when the cancel button is hit.
     */
    public void actionPerformed(ActionEvent ae) {
        // Forwards the event unchanged; the chooser decides what cancelling restores or closes.
        this.fontChooser.onCancel(ae);
    }

    CancelFontListener(FontChooserUI fontChooser) {
        super();

        this.fontChooser = fontChooser;
    }
}

// EOF CancelFontListener.java.
