/*
 * Checks each layer's feature-phase redraw state: a partial redraw records the layer and throws
 * IllegalArgumentException, a full redraw throws UnsupportedOperationException, and any other
 * state returns true.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.axl.client.PassThroughException;

final class FlaggedLayerVisitor implements LayerVisitor
{
  private final BaseDisplayManager manager;
  private Layer flaggedLayer;
  
  FlaggedLayerVisitor(BaseDisplayManager manager, AccessMarker marker)
  {
    this(manager);
  }
  
  public boolean visiting(Layer layer)
  {
    try {
      switch (layer.getNeedsRedraw(Layer.DRAW_FEATURE)) {
      case Layer.REDRAW_PARTIAL: 
        // Stored before throwing so that getFlaggedLayer can report it once the visit has ended.
        flaggedLayer = layer;
        throw new IllegalArgumentException();
      case Layer.REDRAW_FULL: 
        throw new UnsupportedOperationException();
      }
    }
    catch (PassThroughException e) {
      throw e;
    }
    return true;
  }
  
  Layer getFlaggedLayer() {
    return flaggedLayer;
  }
  
  private FlaggedLayerVisitor(BaseDisplayManager manager) {
    this.manager = manager;
    flaggedLayer = null;
  }
}
