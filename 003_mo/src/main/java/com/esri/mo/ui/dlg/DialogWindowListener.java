package com.esri.mo.ui.dlg;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The MessageDialog window listener for the MessageDialog.
 *
 * <remarks>
 * This class listens for a window close and hides the MessageDialog.
 */
class DialogWindowListener extends WindowAdapter {

    /**
     * MessageDialog to hide.
     */
    private final MessageDialog dialog;

    /**
     * Fire when the MessageDialog close button is clicked.
     */
    public void windowClosing(WindowEvent we) {
        // Same hiding as the close button, so closing the window keeps the dialog's state for
        // later reuse.
        this.dialog.setVisible(false);
    }

    DialogWindowListener(MessageDialog dialog) {
        super();

        this.dialog = dialog;
    }

}

// EOF DialogWindowListener.java.
