/*
 * Coordinate transformation that records its source and target systems and, optionally, a Point3D
 * built from the point passed in. Both constructors attach to-geographic and from-geographic
 * applicators bound to this instance. dispose clears all three references after the base cleanup.
 */
package com.esri.mo.cs.geod;

public class UnReferencedCoordinateTransformation
    extends BaseCoordinateTransformation {

  Point3D  point;
  CoordinateSystem target;
  CoordinateSystem source;

  public CoordinateSystem getSource() {
      return source;
  }

  public CoordinateSystem getTarget() {
      return target;
  }

  public void dispose() {
    super.dispose();
    point = null;
    source = null;
    target = null;
  }

  public UnReferencedCoordinateTransformation(
      CoordinateSystem source,
      CoordinateSystem target,
      Point3D point) {
    this.point  = new Point3D( point );
    this.source = source;
    this.target = target;

    setToApplicator(new ToGeographicApplicator( this ));
    setFromApplicator(new FromGeographicApplicator( this ));
  }

  /**
   * Without a point argument the point field stays null.
   */
  public UnReferencedCoordinateTransformation(
      CoordinateSystem source,
      CoordinateSystem target) {
    this.source = source;
    this.target = target;

    setToApplicator(new ToGeographicApplicator( this ));
    setFromApplicator(new FromGeographicApplicator( this ));
  }
}
