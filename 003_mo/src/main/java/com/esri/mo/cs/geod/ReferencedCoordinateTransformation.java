/*
 * Pairs a source and a target referenced coordinate system and installs two applicators, one
 * toward WGS84 and one from it, each holding a reference back to this transformation.
 */
package com.esri.mo.cs.geod;

public class ReferencedCoordinateTransformation extends BaseCoordinateTransformation {
  ReferencedCoordinateSystem target;
  ReferencedCoordinateSystem source;

  public CoordinateSystem getSource() {
    return source;
  }

  public CoordinateSystem getTarget() {
    return target;
  }

  public void dispose() {
    try {
      super.dispose();
      source = null;
    } finally {
    }
    target = null;
  }

  public ReferencedCoordinateTransformation(ReferencedCoordinateSystem rcs, ReferencedCoordinateSystem tcs) {
    source = rcs;
    target = tcs;
    setToApplicator(new ToWgs84Applicator(this));
    setFromApplicator(new FromWgs84Applicator(this));
  }
}
