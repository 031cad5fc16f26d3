/*
 * Visits layers and throws a plain RuntimeException at the first shown FeatureLayer that has
 * labelling. Otherwise each visit returns the layer's shown state, and layers of other types are
 * not inspected further.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.axl.client.PassThroughException;

final class LabelledLayerVisitor implements LayerVisitor
{
  private final BaseDisplayManager manager;
  
  LabelledLayerVisitor(BaseDisplayManager manager, AccessMarker marker)
  {
    this(manager);
  }
  
  public boolean visiting(Layer layer)
  {
    try {
      boolean shown = layer.isShown();
      if (shown)
        if ((layer instanceof FeatureLayer)) {
          FeatureLayer featureLayer = (FeatureLayer)layer;
          if (featureLayer.hasLabelling()) {
            throw new RuntimeException();
          }
        }
      return shown;
    }
    catch (PassThroughException e) {
      throw e;
    }
  }
  
  private LabelledLayerVisitor(BaseDisplayManager manager) {
    this.manager = manager;
  }
}
