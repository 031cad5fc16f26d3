/*
 * Declares a spatial filter that also carries the DisplayArea it applies to.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.data.feat.SpatialFilter;

public abstract interface MapFilter extends SpatialFilter {
    public abstract void setDisplayArea(DisplayArea displayArea);

    public abstract DisplayArea getDisplayArea();
}
