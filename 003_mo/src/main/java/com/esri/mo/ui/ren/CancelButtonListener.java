/*
 * Passes each action event from the dialog's cancel button to ScaleDependentRenderer.onCancel,
 * which marks the dialog cancelled and disposes it.
 */
package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener
  implements ActionListener
{
  private final ScaleDependentRenderer scaleRenderer;

  public void actionPerformed(ActionEvent event)
  {
    this.scaleRenderer.onCancel(event);
  }

  CancelButtonListener(ScaleDependentRenderer scaleRenderer)
  {
    this.scaleRenderer = scaleRenderer;
  }
}
