package com.esri.mo.cs.geom;

/**
 * The interface for the segment geometry type. A Segment<code>Geometry</code> is
 * a subclass of a <code>Curve Geometry</code>.
 * 
 */
public interface Segment extends Curve {
}
