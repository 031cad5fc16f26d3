package com.esri.mo.ui.dlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The close button listener for the MessageDialog.
 *
 * <remarks>
 * CloseDialogListener methods are fired when the close button is hit.
 */
class CloseDialogListener implements ActionListener {

    /**
     * MessageDialog to hide.
     */
    private final MessageDialog dialog;

    /**
     * Fire when the close button is hit.
     */
    public void actionPerformed(ActionEvent ae) {
        // Hides rather than disposes, so the dialog and its console contents survive to be shown
        // again.
        this.dialog.setVisible(false);
    }

    CloseDialogListener(MessageDialog dialog) {
        super();

        this.dialog = dialog;
    }
}

// EOF CloseDialogListener.java.
