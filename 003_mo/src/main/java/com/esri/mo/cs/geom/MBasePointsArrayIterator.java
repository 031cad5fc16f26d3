package com.esri.mo.cs.geom;

/**
 * Implement the PointsIterator interface on top of
 * Point arrays with an M array.
 */
public class MBasePointsArrayIterator extends BasePointsArrayIterator {

  protected double[] _M;

  /**
   * Build an M points iterator based on
   * the current data.
   * <p>
   * 
   * @param x array of x-values.
   * @param y array of y-values.
   * @param m array of M-values.
   */
  public MBasePointsArrayIterator(final double[] x, final double[] y, final double[] m) {
    super(x, y);
    _M = m;
  }

  /**
   * {@inheritDoc}
   */
  public boolean nextPoint(final Point pt) {
    boolean returnVal = super.nextPoint(pt);
    // Targets that are not PointM receive only x and y.
    if (pt instanceof PointM) {
      PointM ptm = (PointM)pt;
      // The index is the point just filled, since super.nextPoint has already advanced _pointNum.
      ptm.m = _M[_pointNum - 1];
    }
    return returnVal;
  }
}
