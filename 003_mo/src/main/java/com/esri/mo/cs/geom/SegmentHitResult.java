/*
 * Holds a distance plus start and end feature points, all allocated on construction.
 */
package com.esri.mo.cs.geom;

public class SegmentHitResult {
  public double distance;
  public FeaturePoint start;
  public FeaturePoint end;

  public SegmentHitResult() {
    this.start = new FeaturePoint();

    this.end = new FeaturePoint();
  }
}
