package com.esri.mo.cs.geom;

/**
 * A geometry component with a start and an end point.
 */
public interface Curve extends Geometry {

  /** @return true if the curve is closed. */
  boolean isClosed();

  /** @return the start point. */
  Point getStartPoint();

  /** @return the end point. */
  Point getEndPoint();
}
