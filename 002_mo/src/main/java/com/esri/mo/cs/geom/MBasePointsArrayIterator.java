/*
 * Extends the base point iterator so that each PointM it fills also gets its measure from the
 * shared m array.
 */
package com.esri.mo.cs.geom;

public class MBasePointsArrayIterator extends BasePointsArrayIterator {

  protected double _M[];

  public MBasePointsArrayIterator(double x[], double y[], double m[]) {
    super(x, y);
     _M = m;
  }

  public boolean nextPoint(Point point) {
    boolean hasNext = super.nextPoint(point);
    if (point instanceof PointM) {
      ((PointM) point).m = _M[_pointNum - 1];
    }
    return hasNext;
  }
}
