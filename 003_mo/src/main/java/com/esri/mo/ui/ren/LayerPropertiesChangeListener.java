/*
 * Forwards each change event unchanged to LayerProperties.onTabChanged, keeping no state of its
 * own beyond the reference to its owner.
 */
package com.esri.mo.ui.ren;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class LayerPropertiesChangeListener
  implements ChangeListener
{
  private final LayerProperties layerProperties;

  public void stateChanged(ChangeEvent event)
  {
    this.layerProperties.onTabChanged(event);
  }

  LayerPropertiesChangeListener(LayerProperties layerProperties)
  {
    this.layerProperties = layerProperties;
  }
}
