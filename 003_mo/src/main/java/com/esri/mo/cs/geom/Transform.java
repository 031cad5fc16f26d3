/*
 * Declares a coordinate mapping exposed as one scale and an x and y translation. It applies to
 * points, envelopes and plain distances and converts to an AffineTransform. Its inverse may throw
 * NoninvertibleTransformException.
 */
package com.esri.mo.cs.geom;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;

public abstract interface Transform extends Cloneable {
  public abstract double getTranslateY();

  public abstract double getTranslateX();

  public abstract double getScale();

  public abstract double distance( double paramDouble );

  public abstract Point transform( Point paramPoint1, Point paramPoint2 );

  public abstract Envelope transform( Envelope paramEnvelope );

  public abstract Transform inverse() throws NoninvertibleTransformException;

  public abstract Transform scale( double paramDouble );

  public abstract Transform translate( double paramDouble1, double paramDouble2 );

  public abstract AffineTransform toAffine();

  public abstract Object clone();
}
