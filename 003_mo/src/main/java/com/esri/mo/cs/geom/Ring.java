/*
 * Declares what a closed path adds to Path: ring-to-ring equality, relation and boundary tests,
 * area, point containment by Point2D or by raw coordinates, and accessors for a linked exterior
 * ring and an interior flag.
 */
package com.esri.mo.cs.geom;

import java.awt.geom.Point2D;

public abstract interface Ring extends Path {
  public abstract boolean clem_equalRing( Ring paramRing );

  public abstract int clem_relateRing( Ring paramRing );

  public abstract boolean clem_containEnvelope( Envelope paramEnvelope );

  public abstract boolean clem_disjointRingBoundaries( Ring paramRing );

  public abstract int clem_relateRingBoundaries( Ring paramRing );

  public abstract double getArea();

  public abstract void setExterior( Ring paramRing );

  public abstract void setInterior( boolean paramBoolean );

  public abstract boolean contains( Point2D paramPoint2D );

  public abstract boolean contains( double paramDouble1, double paramDouble2 );

  public abstract Ring getExterior();

  public abstract boolean isInterior();
}
