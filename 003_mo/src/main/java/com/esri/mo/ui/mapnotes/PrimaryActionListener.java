package com.esri.mo.ui.mapnotes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button events to the image dialog's OK handler.
 */
class PrimaryActionListener
  implements ActionListener
{
  private final ImageFileDialog dialog;

  public void actionPerformed(ActionEvent event)
  {
    this.dialog.onOk(event);
  }

  PrimaryActionListener(ImageFileDialog dialog) { this.dialog = dialog; }
}
