/*
 * Feature render task that draws only from its start layer onward. A PartialRenderVisitor sets the
 * pending flag when it reaches that layer and processes layers from there. The flag starts false
 * for each task and is read and written through the static accessors. onFinish does nothing.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.cs.geom.Envelope;

final class PartialFeatureRender extends FeatureRenderTask
{
  private final BaseDisplayManager manager;
  private boolean pending;
  
  public String getName()
  {
    return "RenderFeaturePartial" + BaseDisplayManager.getTaskId(manager);
  }
  
  final void onFinish() {}
  
  static boolean isPending(PartialFeatureRender render)
  {
    return render.pending;
  }
  
  static boolean setPending(PartialFeatureRender render, boolean value)
  {
    render.pending = value;
    
    return value;
  }
  
  PartialFeatureRender(BaseDisplayManager displayManager, Display display, Layer layer, Envelope envelope, int flags)
  {
    super(displayManager, display, layer, envelope, flags);
    
    manager = displayManager;
    pending = false;
    
    // Replaces the inherited visitor, so the traversal goes through the start-layer check.
    layerVisitor = new PartialRenderVisitor(this, null);
  }
}
