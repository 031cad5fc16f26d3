/*
 * Reports layer additions and removals to the manager through BaseDisplayManager.layersChanged.
 * Move events keep whatever LayerAdapter does, and the marker argument only selects the
 * package-visible constructor.
 */
package com.esri.mo.map.dpy;

final class LayerChangeListener extends LayerAdapter
{
  private final BaseDisplayManager manager;
  
  LayerChangeListener(BaseDisplayManager manager, AccessMarker marker)
  {
    this(manager);
  }
  
  public void remove(LayerEvent event)
  {
    BaseDisplayManager.layersChanged(manager);
  }
  
  public void add(LayerEvent event)
  {
    BaseDisplayManager.layersChanged(manager);
  }
  
  private LayerChangeListener(BaseDisplayManager manager) {
    this.manager = manager;
  }
}
