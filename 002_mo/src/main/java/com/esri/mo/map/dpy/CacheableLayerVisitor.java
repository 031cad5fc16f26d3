/*
 * Layer visitor that checks whether a dataset layer is backed by a Cacheable dataset, then moves
 * the display manager's cache state to match. The flag is set before the RuntimeException that
 * ends the walk, so adjustCounter can still read it afterwards. Reset the visitor before each new
 * walk.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.data.omc.Cacheable;

final class CacheableLayerVisitor implements LayerVisitor
{
  private final BaseDisplayManager manager;
  private boolean cacheable;
  
  final void adjustCounter()
  {
    // A cacheable result only lifts a state of 0 to 1 and leaves higher values alone; otherwise a
    // positive state drops by one, so it never goes below zero.
    if (cacheable)
    {
      if (BaseDisplayManager.getCacheState(manager) == 0) {
        BaseDisplayManager.updateCacheState(manager, 1);
      }
    }
    else if (BaseDisplayManager.getCacheState(manager) > 0) {
      BaseDisplayManager.updateCacheState(manager, -1);
    }
  }
  
  public boolean visiting(Layer layer)
  {
    if ((layer instanceof DatasetLayer))
    {
      DatasetLayer datasetLayer = (DatasetLayer)layer;
      cacheable = (datasetLayer.getDataset() instanceof Cacheable);
      // aborts the traversal at the first cacheable dataset
      if (cacheable) {
        throw new RuntimeException();
      }
      // A dataset layer without a cacheable dataset returns false, while every other layer type
      // returns true.
      return false;
    }
    return true;
  }
  
  final void reset()
  {
    cacheable = false;
  }
  
  private CacheableLayerVisitor(BaseDisplayManager displayManager)
  {
    manager = displayManager;
  }
  
  CacheableLayerVisitor(BaseDisplayManager displayManager, AccessMarker marker)
  {
    this(displayManager);
  }
}
