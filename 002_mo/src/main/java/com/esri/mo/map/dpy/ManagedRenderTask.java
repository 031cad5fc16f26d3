/*
 * Abstract render task whose initialize adds a beginRender call after the inherited
 * initialization.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.axl.client.PassThroughException;
import com.esri.mo.cs.geom.Envelope;

abstract class ManagedRenderTask extends RenderTask
{
  private final BaseDisplayManager manager;
  
  void initialize()
  {
    try {
      super.initialize();
    }
    catch (PassThroughException e) {
      throw e;
    }
    // Placed after the try, so beginRender runs only if super.initialize returned normally.
    beginRender();
  }
  
  ManagedRenderTask(BaseDisplayManager manager, Display display, Layer layer, Envelope extent, int index) {
    super(manager, display, layer, extent, index);
    this.manager = manager;
  }
}
