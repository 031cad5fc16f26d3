package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action unchanged to LabelRendererUI.handleAction.
 */
class LabelRendererActionListener
  implements ActionListener
{
  private final LabelRendererUI labelRenderer;

  public void actionPerformed(ActionEvent event)
  {
    this.labelRenderer.handleAction(event);
  }

  LabelRendererActionListener(LabelRendererUI labelRenderer)
  {
    this.labelRenderer = labelRenderer;
  }
}
