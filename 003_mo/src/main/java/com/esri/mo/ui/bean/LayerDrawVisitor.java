package com.esri.mo.ui.bean;

import com.esri.mo.map.dpy.LayerVisitor;

/**
 * Draws each visited layer with the acetate layer's painter and current draw flags.
 */
final class LayerDrawVisitor
  implements LayerVisitor
{
  /**
   * Flags passed unchanged to Layer.draw; set them before visiting.
   */
  int drawFlags;
  private final AcetateLayer layer;
  
  LayerDrawVisitor(AcetateLayer paramAcetateLayer, AccessMarker paramAccessMarker)
  {
    this(paramAcetateLayer);
  }
  
  private LayerDrawVisitor(AcetateLayer paramAcetateLayer)
  {
    this.layer = paramAcetateLayer;
  }
  
  final void drawLayer(com.esri.mo.map.dpy.Layer paramLayer)
    throws AcetateLayerException
  {
    try
    {
      paramLayer.draw(AcetateLayer.getPainter(this.layer), this.drawFlags);
    }
    catch (InterruptedException localInterruptedException)
    {
      // An interrupted draw is rethrown unchecked; the interrupt status is not restored.
      throw new AcetateLayerException(this.layer, null);
    }
  }
  
  public boolean visiting(com.esri.mo.map.dpy.Layer paramLayer)
  {
    drawLayer(paramLayer);
    // Every visited layer is drawn first; the return value only reports whether it is shown.
    return paramLayer.isShown();
  }
  
  void setDrawFlags(int paramInt)
  {
    this.drawFlags = paramInt;
  }
}
