package com.esri.mo.map.dpy;

import com.esri.mo.axl.client.PassThroughException;

/**
 * Fails on the first layer that needs a redraw in the given draw phase.
 */
final class RedrawStateVisitor implements LayerVisitor
{
  private final BaseDisplayManager manager;
  private int drawPhase;
  
  public boolean visiting(Layer layer)
  {
    try {
      // Any non-zero result throws, so a walk that finishes normally means no layer needs a
      // redraw.
      if (layer.getNeedsRedraw(drawPhase) != Layer.REDRAW_NONE)
        throw new RuntimeException();
      return true;
    }
    catch (PassThroughException e) {
      throw e;
    }
  }
  
  RedrawStateVisitor(BaseDisplayManager manager, int drawPhase) {
    this.manager = manager;
    this.drawPhase = drawPhase;
  }
}
