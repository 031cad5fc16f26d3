/*
 * Geometry collection whose segments are fetched by index or as one array.
 */
package com.esri.mo.cs.geom;

public abstract interface SegmentCollection extends GeometryCollection {
  public abstract Segment getSegment( int paramInt )
    throws ArrayIndexOutOfBoundsException;

  public abstract Segment[] getSegments();
}
