package com.esri.mo.ui.dlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The save listener for the MessageDialog.
 *
 * <remarks>
 * SaveListener methods are fired when the save button is hit.
 */
class SaveListener implements ActionListener {

    /**
     * MessageDialog whose contents to save.
     */
    private final MessageDialog dialog;

    /**
     * Save the contents of the MessageDialog's console.
     *
     * @param ae A java.awt.event.ActionEvent.
     */
    public void actionPerformed(ActionEvent ae) {
        // All saving, including any file choice, is done by the dialog itself.
        dialog.saveAsFile();
    }

    SaveListener(MessageDialog dialog) {
        super();

        this.dialog = dialog;
    }
}

// EOF SaveListener.java.
