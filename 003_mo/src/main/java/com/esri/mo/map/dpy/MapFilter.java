/*
 * A spatial filter that also carries a display area through a getter and setter.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.data.feat.SpatialFilter;

public abstract interface MapFilter extends SpatialFilter {
  public abstract DisplayArea getDisplayArea();

  public abstract void setDisplayArea(DisplayArea area);
}
