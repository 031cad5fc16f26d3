/*
 * Forwards each action event unchanged to RendererUIContainer.onScaleRenderer, which decides what
 * the action means.
 */
package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RendererContainerActionListener
  implements ActionListener
{
  private final RendererUIContainer container;

  public void actionPerformed(ActionEvent event)
  {
    this.container.onScaleRenderer(event);
  }

  RendererContainerActionListener(RendererUIContainer container)
  {
    this.container = container;
  }
}
