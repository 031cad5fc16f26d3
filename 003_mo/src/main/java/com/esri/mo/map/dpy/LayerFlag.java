/*
 * Holds one boolean for a BaseLayer, starting false and changed only through setFlag; the tag only
 * selects the package-visible constructor.
 */
package com.esri.mo.map.dpy;

final class LayerFlag
{
  private final BaseLayer layer;
  private boolean flag;
  
  
  LayerFlag(BaseLayer layer, LayerFlagAccessTag tag)
  {
    this(layer);
  }
  
  void setFlag(boolean flag)
  {
    this.flag = flag;
  }
  
  boolean getFlag()
  {
    return flag;
  }
  
  private LayerFlag(BaseLayer layer) {
    this.layer = layer;
    flag = false;
  }
}
