/*
 * Point collection carrying one measure per point, readable by copy or by reference.
 */
package com.esri.mo.cs.geom;

public interface MPointCollection extends PointCollection {

  public abstract void setM(double m[]);

  public abstract double[] getMByRef();

  public abstract double[] getM();

  public abstract double getMAt(int i);
}
