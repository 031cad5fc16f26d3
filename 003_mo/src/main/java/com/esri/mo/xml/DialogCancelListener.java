/*
 * Routes a Cancel button action to FontChooserDialog.onCancel, which disposes the dialog without
 * marking OK, so showDialog returns the initial font.
 */
package com.esri.mo.xml;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCancelListener implements ActionListener {
    private final FontChooserDialog dialog;

    DialogCancelListener(FontChooserDialog dialog) {
      this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event)
    {
      this.dialog.onCancel(event);
    }
  }
