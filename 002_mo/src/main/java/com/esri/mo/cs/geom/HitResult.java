/*
 * A hit-test result: everything FeaturePoint holds plus a distance field.
 */
package com.esri.mo.cs.geom;

public class HitResult extends FeaturePoint {

  public double distance;

  public HitResult() {
  }
}
