/*
 * On each item event from the field combo, LabelRendererUI handles the change first, and only then
 * does Util refresh the combo's tooltip.
 */
package com.esri.mo.ui.ren;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class LabelFieldItemListener
  implements ItemListener
{
  private final LabelRendererUI labelRenderer;

  LabelFieldItemListener(LabelRendererUI labelRenderer)
  {
    this.labelRenderer = labelRenderer;
  }

  public void itemStateChanged(ItemEvent event)
  {
    this.labelRenderer.onFieldChanged(event);
    Util.setToolTipForCmbFields(this.labelRenderer.fieldCombo);
  }
}
