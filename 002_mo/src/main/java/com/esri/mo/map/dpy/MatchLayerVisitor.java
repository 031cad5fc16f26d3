/*
 * Visits layers until it meets one of two given layers by reference, records it as matchedLayer
 * and throws IllegalArgumentException; other layers return true.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.axl.client.PassThroughException;

final class MatchLayerVisitor implements LayerVisitor
{
  private final BaseDisplayManager manager;
  private Layer firstExcluded;
  private Layer secondExcluded;
  private Layer matchedLayer;
  
  public boolean visiting(Layer layer)
  {
    try
    {
      if ((layer == secondExcluded) || (layer == firstExcluded)) {
        matchedLayer = layer;
        throw new IllegalArgumentException();
      }
    }
    catch (PassThroughException e) {
      throw e;
    }
    return true;
  }
  
  Layer getMatchedLayer() { return matchedLayer; }
  
  MatchLayerVisitor(BaseDisplayManager manager, Layer layer1, Layer layer2) {
    this.manager = manager;
    matchedLayer = null;
    // layer1 goes to secondExcluded and layer2 to firstExcluded; both are checked alike, so their
    // order does not change which layer matches.
    secondExcluded = layer1;
    firstExcluded = layer2;
  }
}
