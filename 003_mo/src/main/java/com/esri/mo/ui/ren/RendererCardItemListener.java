/*
 * Switches the container's card panel to the newly selected renderer, using its getTitle() value
 * as the card name. A card is shown only if it was added under that exact title, because
 * CardLayout ignores unknown names.
 */
package com.esri.mo.ui.ren;

import java.awt.CardLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class RendererCardItemListener
  implements ItemListener
{
  private final RendererUIContainer container;

  RendererCardItemListener(RendererUIContainer container)
  {
    this.container = container;
  }

  public void itemStateChanged(ItemEvent event)
  {
    // Deselection events are ignored; only the newly selected renderer is shown.
    if (event.getStateChange() == ItemEvent.DESELECTED) return;

    Object item = event.getItem();
    CardLayout cardLayout = (CardLayout)RendererUIContainer.getCardPanel(this.container).getLayout();

    // The item must be an IRenderer, or the cast throws.
    cardLayout.show(RendererUIContainer.getCardPanel(this.container), ((IRenderer)item).getTitle());
  }
}
