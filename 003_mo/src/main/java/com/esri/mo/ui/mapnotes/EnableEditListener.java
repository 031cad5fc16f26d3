/*
 * Makes a layer details dialog's text area editable when its Edit button fires, since the dialog
 * opens it read-only.
 */
package com.esri.mo.ui.mapnotes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnableEditListener implements ActionListener
{
  private final LayerDetailsDialog dialog;

  EnableEditListener(LayerDetailsDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent event)
  {
    LayerDetailsDialog.getDetailsArea(this.dialog).setEditable(true);
  }
}
