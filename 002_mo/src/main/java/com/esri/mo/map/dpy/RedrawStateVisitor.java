package com.esri.mo.map.dpy;

import com.esri.mo.axl.client.PassThroughException;

/**
 * Fails on the first layer that needs a redraw for the given state.
 */
final class RedrawStateVisitor implements LayerVisitor
{
  private final BaseDisplayManager manager;
  private int redrawState;
  
  public boolean visiting(Layer layer)
  {
    try {
      // Any non-zero result throws, so a walk that finishes normally means no layer needs a
      // redraw.
      if (layer.getNeedsRedraw(redrawState) != 0)
        throw new RuntimeException();
      return true;
    }
    catch (PassThroughException e) {
      throw e;
    }
  }
  
  RedrawStateVisitor(BaseDisplayManager manager, int redrawState) {
    this.manager = manager;
    this.redrawState = redrawState;
  }
}
