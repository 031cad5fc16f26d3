package com.esri.mo.ui.mapnotes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button events to the image dialog's secondary action handler.
 */
class SecondaryActionListener
  implements ActionListener
{
  private final ImageDialog dialog;

  public void actionPerformed(ActionEvent event)
  {
    this.dialog.secondaryActionPerformed(event);
  }

  SecondaryActionListener(ImageDialog dialog) { this.dialog = dialog; }
}
