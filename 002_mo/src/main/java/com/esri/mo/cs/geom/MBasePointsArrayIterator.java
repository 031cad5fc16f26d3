package com.esri.mo.cs.geom;

/**
 * Adds measures to the base iterator, reading the shared array it is given.
 */
public class MBasePointsArrayIterator extends BasePointsArrayIterator {

  protected double _M[];

  public MBasePointsArrayIterator(double ad[], double ad1[], double ad2[]) {
    super(ad, ad1);
     _M = ad2;
  }

  public boolean nextPoint(Point point) {
    boolean flag = super.nextPoint(point);
    // The base call must leave _pointNum one past the point it just filled.
    if (point instanceof PointM) {
      ((PointM) point).m = _M[_pointNum - 1];
    }
    return flag;
  }
}
