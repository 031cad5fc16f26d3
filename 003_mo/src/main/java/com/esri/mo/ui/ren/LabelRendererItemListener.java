/*
 * Redraws the label renderer's preview on every item event, selections and deselections alike,
 * without inspecting the event.
 */
package com.esri.mo.ui.ren;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class LabelRendererItemListener
  implements ItemListener
{
  private final LabelRendererUI labelRenderer;

  public void itemStateChanged(ItemEvent event)
  {
    this.labelRenderer.updatePreview();
  }

  LabelRendererItemListener(LabelRendererUI labelRenderer)
  {
    this.labelRenderer = labelRenderer;
  }
}
