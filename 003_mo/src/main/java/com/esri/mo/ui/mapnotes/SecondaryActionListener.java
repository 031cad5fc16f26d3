package com.esri.mo.ui.mapnotes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button events to the image dialog's cancel handler.
 */
class SecondaryActionListener
  implements ActionListener
{
  private final ImageFileDialog dialog;

  public void actionPerformed(ActionEvent event)
  {
    this.dialog.onCancel(event);
  }

  SecondaryActionListener(ImageFileDialog dialog) { this.dialog = dialog; }
}
