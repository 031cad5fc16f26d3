/*
 * Passes each action event from the dialog's OK button to ScaleDependentRenderer.onOk, which
 * clears the cancelled flag and disposes the dialog.
 */
package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener
  implements ActionListener
{
  private final ScaleDependentRenderer scaleRenderer;

  public void actionPerformed(ActionEvent event)
  {
    this.scaleRenderer.onOk(event);
  }

  OkButtonListener(ScaleDependentRenderer scaleRenderer)
  {
    this.scaleRenderer = scaleRenderer;
  }
}
