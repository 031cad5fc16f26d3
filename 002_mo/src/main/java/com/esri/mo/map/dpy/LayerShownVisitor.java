/*
 * Layer visitor that hands every visited layer to its render task and then returns that layer's
 * shown flag, so hidden layers are still processed.
 */
package com.esri.mo.map.dpy;

final class LayerShownVisitor implements LayerVisitor
{
  private final RenderTask target;
  
  public boolean visiting(Layer layer)
  {
    target.processLayer(layer);
    
    return layer.isShown();
  }
  
  private LayerShownVisitor(RenderTask task)
  {
    target = task;
  }
  
  LayerShownVisitor(RenderTask task, AccessMarker marker)
  {
    this(task);
  }
}
