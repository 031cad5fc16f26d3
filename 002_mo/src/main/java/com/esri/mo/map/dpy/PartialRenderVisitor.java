/*
 * Visits layers in traversal order and passes each one, from the task's start layer onward, to the
 * task by switching on the task's pending flag.
 */
package com.esri.mo.map.dpy;

final class PartialRenderVisitor implements LayerVisitor
{
  private final PartialFeatureRender partial;
  
  public boolean visiting(Layer layer)
  {
    // layers are processed from the start layer onward
    if (layer == partial.getStartLayer()) {
      PartialFeatureRender.setPending(partial, true);
    }
    if (PartialFeatureRender.isPending(partial)) {
      partial.processLayer(layer);
    }
    // Returns true for every layer, so the walk goes past the layers before the start layer.
    return true;
  }
  
  private PartialRenderVisitor(PartialFeatureRender render)
  {
    partial = render;
  }
  
  PartialRenderVisitor(PartialFeatureRender render, AccessMarker marker)
  {
    this(render);
  }
}
