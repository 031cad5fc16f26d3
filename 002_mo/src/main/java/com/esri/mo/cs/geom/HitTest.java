/*
 * Contract for testing a point within a tolerance, given a HitResult for details.
 */
package com.esri.mo.cs.geom;

public interface HitTest {
  public abstract boolean hitTest(Point point, double tolerance, HitResult result);
}
