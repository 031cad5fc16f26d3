package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action of the scale button unchanged to LabelRendererUI.onScaleClicked.
 */
class LabelRendererActionListener
  implements ActionListener
{
  private final LabelRendererUI labelRenderer;

  public void actionPerformed(ActionEvent event)
  {
    this.labelRenderer.onScaleClicked(event);
  }

  LabelRendererActionListener(LabelRendererUI labelRenderer)
  {
    this.labelRenderer = labelRenderer;
  }
}
