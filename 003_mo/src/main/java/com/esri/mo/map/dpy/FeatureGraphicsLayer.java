package com.esri.mo.map.dpy;

import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.map.draw.Renderer;

/**
 * The FeatureGraphicsLayer interface turns the features of a layer into 
 * Elements.
 * 
 * @see com.esri.mo.map.dpy.GraphicsLayer
 *
 */ 
public interface FeatureGraphicsLayer extends GraphicsLayer
{ 
  /**
   * Finds the Elements of this GraphicsLayer associated with the indicated layer.
   * 
   * @param sourceLayer
   * @return
   */
  SelectionSet findElements(SelectableLayer sourceLayer);
  
  /**
   * Adds features corresponding to the specified SelectionSet from the associated layer to the GraphicsLayer 
   * and renders them with the specified Renderers.
   * 
   * @param sourceLayer
   * @param selectionSet
   * @param renderer
   * @param selectionRenderer
   */
  SelectionSet addFeatures(SelectableLayer sourceLayer, SelectionSet selectionSet, Renderer renderer, Renderer selectionRenderer); 
}
