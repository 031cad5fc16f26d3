package com.esri.mo.ui.mapnotes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button events to the image dialog's primary action handler.
 */
class PrimaryActionListener
  implements ActionListener
{
  private final ImageDialog dialog;

  public void actionPerformed(ActionEvent event)
  {
    this.dialog.primaryActionPerformed(event);
  }

  PrimaryActionListener(ImageDialog dialog) { this.dialog = dialog; }
}
