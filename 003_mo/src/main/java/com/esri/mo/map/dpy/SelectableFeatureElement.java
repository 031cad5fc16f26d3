/*
 * A feature element that also records its selectable layer and the feature graphics layer passed
 * at construction. The feature and both renderers go to BaseFeatureElement, and the selectable
 * layer is stored through a private setter.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.data.feat.Feature;
import com.esri.mo.map.draw.Renderer;

final class SelectableFeatureElement extends BaseFeatureElement
{
  SelectableLayer selectableLayer;
  private final BaseFeatureGraphicsLayer featureGraphicsLayer;
  
  SelectableLayer getSelectableLayer()
  {
    return selectableLayer;
  }
  
  private void setSelectableLayer(SelectableLayer layer) {
    selectableLayer = layer;
  }
  
  SelectableFeatureElement(BaseFeatureGraphicsLayer graphicsLayer, Feature feature, Renderer renderer, Renderer selectionRenderer, SelectableLayer layer) {
    super(feature, renderer, selectionRenderer);
    featureGraphicsLayer = graphicsLayer;
    setSelectableLayer(layer);
  }
}
