/*
 * Routes an OK button action to FontChooserDialog.onOk, which marks the choice as accepted and
 * disposes the dialog.
 */
package com.esri.mo.xml;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogOkListener implements ActionListener {
    private final FontChooserDialog dialog;

    DialogOkListener(FontChooserDialog dialog) {
      this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event)
    {
      this.dialog.onOk(event);
    }
  }
