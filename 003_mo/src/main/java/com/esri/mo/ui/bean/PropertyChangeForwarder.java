/*
 * Passes property changes to FilePathPanel.onPropertyChange; the panel registers this forwarder
 * for "set", so setting that property loads a new path into the field.
 */
package com.esri.mo.ui.bean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PropertyChangeForwarder
  implements PropertyChangeListener
{
  private final FilePathPanel panel;
  
  PropertyChangeForwarder(FilePathPanel panel)
  {
    this.panel = panel;
  }
  
  public void propertyChange(PropertyChangeEvent e)
  {
    this.panel.onPropertyChange(e);
  }
}
