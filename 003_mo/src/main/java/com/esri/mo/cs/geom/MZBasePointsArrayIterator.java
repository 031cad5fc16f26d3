package com.esri.mo.cs.geom;

/**
 * Implement the PointsIterator interface on top of
 * Point arrays with an M and Z array.
 */
public class MZBasePointsArrayIterator extends MBasePointsArrayIterator {
  private double[] zValues;

  /**
   * Build an MZ points iterator based on
   * the current data.
   * <p>
   * 
   * @param x array of x-values.
   * @param y array of y-values.
   * @param m array of M-values.
   * @param z array of Z-values.
   */
  public MZBasePointsArrayIterator(final double[] x, final double[] y, final double[] m, final double[] z) {
    super(x, y, m);
    zValues = z;
  }

  /**
   * {@inheritDoc}
   */
  public boolean nextPoint(final Point pt) {
    boolean nextPt = super.nextPoint(pt);
    // Z is set only for PointZ targets. The superclass applies its own PointM check for M.
    if (pt instanceof PointZ) {
      PointZ ptz = (PointZ)pt;
      // Same index rule as for M: _pointNum was advanced by the chained nextPoint calls.
      ptz.z = zValues[_pointNum - 1];
    }
    return nextPt;
  }
}
