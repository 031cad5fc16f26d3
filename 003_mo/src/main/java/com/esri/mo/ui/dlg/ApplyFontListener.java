package com.esri.mo.ui.dlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The apply button listener for the FontChooserDialog.
 *
 * <remarks>
 * ApplyFontListener methods are fired when the apply button is hit.
 */
class ApplyFontListener implements ActionListener {

    /**
     * The FontChooserUI whose onOk(ActionEvent) to invoke.
     */
    private final FontChooserUI fontChooser;

    public void actionPerformed(ActionEvent ae) {
        // Forwards the event unchanged; the chooser does the work.
        this.fontChooser.onOk(ae);
    }

    ApplyFontListener(FontChooserUI fontChooser) {
        super();

        this.fontChooser = fontChooser;
    }
}

// EOF ApplyFontListener.java.
