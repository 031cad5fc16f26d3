/*
 * Draws each visited map layer with the AcetateLayer's painter, passing the flags last given to
 * setDrawFlags. An interrupted draw is turned into an unchecked AcetateLayerException, since
 * visiting cannot throw checked exceptions.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.map.dpy.LayerVisitor;

final class LayerDrawVisitor
  implements LayerVisitor
{
  int drawFlags;
  private final AcetateLayer layer;
  
  LayerDrawVisitor(AcetateLayer layer, AccessMarker marker)
  {
    this(layer);
  }
  
  private LayerDrawVisitor(AcetateLayer layer)
  {
    this.layer = layer;
  }
  
  final void drawLayer(com.esri.mo.map.dpy.Layer layer)
    throws AcetateLayerException
  {
    try
    {
      layer.draw(AcetateLayer.getPainter(this.layer), this.drawFlags);
    }
    catch (InterruptedException e)
    {
      throw new AcetateLayerException(this.layer, null);
    }
  }
  
  public boolean visiting(com.esri.mo.map.dpy.Layer layer)
  {
    drawLayer(layer);
    // The layer is drawn first; the return value is its isShown state.
    return layer.isShown();
  }
  
  void setDrawFlags(int drawFlags)
  {
    this.drawFlags = drawFlags;
  }
}
