/*
 * Adds a measure (m) value per point to the x and y arrays of BasePointsArray, kept in _M at the
 * same index as _X and _Y. Each mutator lets the superclass change x and y first, then builds a
 * new _M of the new length, copying the old measures and taking new ones from PointM inputs; other
 * inputs get zero measures. Readers rebuild PointM objects from all three arrays.
 */
package com.esri.mo.cs.geom;

public class MBasePointsArray extends BasePointsArray implements MPointCollection {
  /**
   * One measure per point, index-aligned with _X and _Y.
   */
  protected double _M[];

  public MBasePointsArray() {
    _M = new double[0];
  }

  public MBasePointsArray(PointM points[]) {
    super(points);
  }

  /**
   * Copies m, so later changes to the caller's array don't show here; a length differing from x
   * throws IllegalArgumentException.
   */
  public MBasePointsArray(double x[], double y[], double m[]) {
    super(x, y);
    if (m.length != x.length) {
      throw new IllegalArgumentException();
    }
    else {
      _M = new double[m.length];
      System.arraycopy(m, 0, _M, 0, m.length);
      return;
    }
  }

  /**
   * With clone false, m itself is kept, so later writes to it show here.
   */
  public MBasePointsArray(double x[], double y[], double m[], boolean clone) {
    super(x, y, clone);
    if (m.length != x.length) {
      throw new IllegalArgumentException();
    }
    if (clone) {
      _M = new double[m.length];
      System.arraycopy(m, 0, _M, 0, m.length);
      if(Envelope.guardFlag == 0) 
        return;
    }
    _M = m;
  }

  /**
   * Measures start at zero, the default for a new double array.
   */
  public MBasePointsArray(double x[], double y[]) {
    super(x, y);
    _M = new double[x.length];
  }

  /**
   * Copies into the existing _M rather than replacing it, so an array got from getMByRef sees the
   * new values.
   */
  public void setM(double m[]) {
    if (m.length != _M.length) {
      throw new IllegalArgumentException();
    }
    else {
      System.arraycopy(m, 0, _M, 0, m.length);
      return;
    }
  }

  public Object clone() {
    try {
      MBasePointsArray copy = (MBasePointsArray) super.clone();
      // A separate measure array keeps the copy and the original from changing each other's m
      // values.
      copy._M = _M.clone();
      return copy;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public Point[] getPoints() {
    // The runtime type is PointM[], so the instanceof PointM[] checks in addPoints, insertPoints
    // and setPoints accept an array returned here.
    Point point[] = new PointM[_X.length];
    int i = 0;
    // While guardFlag is set, the first pass runs before the bound is checked.
    boolean skipCheck = Envelope.guardFlag != 0;
    while (skipCheck || i < _X.length) {
      skipCheck = false;
      point[i] = new PointM(_X[i], _Y[i], _M[i]);
      i++;
    }
    return point;
  }

  public Geometry getGeometry(int i) {
    return getPoint(i);
  }

  public Point getPoint(int i) {
    return new PointM(_X[i], _Y[i], _M[i]);
  }

  public double getMAt(int i) {
    return _M[i];
  }

  public void getPoint(int i, Point point) {
    super.getPoint(i, point);
    // A plain Point gets only x and y; m is set only for a PointM.
    if (point instanceof PointM) {
      ((PointM) point).m = _M[i];
    }
  }

  public double[] getMByRef() {
    return _M;
  }

  public double[] getM() {
    double copy[] = new double[_M.length];
    System.arraycopy(_M, 0, copy, 0, _M.length);
    return copy;
  }

  /**
   * Swaps pairs from both ends inward; for five points it swaps 0 with 4 and 1 with 3, leaving
   * index 2 in place.
   */
  public void reverse() {
    int i = 0;
    int j = _X.length - 1;
    boolean skipCheck = Envelope.guardFlag != 0;
    while (skipCheck || i < j) {
      skipCheck = false;
      double d = _X[i];
      _X[i] = _X[j];
      _X[j] = d;
      d = _Y[i];
      _Y[i] = _Y[j];
      _Y[j] = d;
      d = _M[i];
      _M[i] = _M[j];
      _M[j] = d;
      i++;
      j--;
    }
  }

  public void updatePoint(int i, Point point) {
    super.updatePoint(i, point);
    // A non-PointM leaves the stored measure at this index unchanged.
    if (point instanceof PointM) {
      _M[i] = ((PointM) point).getM();
    }
  }

  public void addPointCollection(PointCollection points) {
    super.addPointCollection(points);
    // _M still has its old length here, so it marks where the appended measures start; collections
    // without measures leave zeros there.
    double newM[] = new double[_M.length + points.size()];
    System.arraycopy(_M, 0, newM, 0, _M.length);
    if (points instanceof MPointCollection) {
      MPointCollection mPoints = (MPointCollection) points;
      int i = _M.length;
      int j = 0;
      boolean skipCheck = Envelope.guardFlag != 0;
      while (skipCheck || i < _M.length + mPoints.size()) {
        skipCheck = false;
        newM[i] = mPoints.getMAt(j);
        i++;
        j++;
      }
    }
    _M = newM;
  }

  public void addPoint(Point point) {
    super.addPoint(point);
    double newM[] = new double[_M.length + 1];
    System.arraycopy(_M, 0, newM, 0, _M.length);
    if (point instanceof PointM) 
      newM[_M.length] = ((PointM) point).getM();
    _M = newM;
  }

  public void addPoints(Point points[]) {
    super.addPoints(points);
    double newM[] = new double[_M.length + points.length];
    System.arraycopy(_M, 0, newM, 0, _M.length);
    // The check is on the array's runtime type, so a Point[] holding PointM elements still gets
    // zero measures.
    if (points instanceof PointM[]) {
      PointM mPoints[] = (PointM[]) points;
      int i = _M.length;
      int j = 0;
      boolean skipCheck = Envelope.guardFlag != 0;
      while (skipCheck || i < _M.length + mPoints.length) {
        skipCheck = false;
        newM[i] = mPoints[j].getM();
        i++;
        j++;
      }
    }
    _M = newM;
  }

  /**
   * Copies measures before i, then shifts the rest up one; for {a,b,c} and i 1 the result is
   * {a,m,b,c}, with m zero for a plain Point.
   */
  public void insertPoint(int i, Point point) {
    super.insertPoint(i, point);
    double newM[] = new double[_M.length + 1];
    if (i > 0) {
      System.arraycopy(_M, 0, newM, 0, i);
    }
    if (i < _M.length) {
      System.arraycopy(_M, i, newM, i + 1, _M.length - i);
    }
    if (point instanceof PointM) {
      newM[i] = ((PointM) point).getM();
    }
    _M = newM;
  }

  public void insertPoints(int i, Point points[]) {
    super.insertPoints(i, points);
    double newM[] = new double[_M.length + points.length];
    if (i > 0) {
      System.arraycopy(_M, 0, newM, 0, i);
    }
    if (i < _M.length) {
      System.arraycopy(_M, i, newM, i + points.length, _M.length - i);
    }
    if (points instanceof PointM[]) {
      PointM mPoints[] = (PointM[]) points;
      int j = 0;
      int k = i;
      boolean skipCheck = Envelope.guardFlag != 0;
      while (skipCheck || j < points.length) {
        skipCheck = false;
        newM[k] = mPoints[j].getM();
        j++;
        k++;
      }
    }
    _M = newM;
  }

  /**
   * Here j is a count: it relies on the superclass having already shrunk _X, so k is the new
   * length. For five measures, i 1 and j 2, it keeps _M[0] and moves _M[3] and _M[4] to indices 1
   * and 2.
   */
  public void removePoints(int i, int j) {
    super.removePoints(i, j);
    int k = _X.length;
    if (k == 0) {
      _M = new double[0];
      if(Envelope.guardFlag == 0) 
        return;
    }
    double newM[] = new double[k];
    if (i > 0) {
      System.arraycopy(_M, 0, newM, 0, i);
    }
    if (i < _M.length - j) {
      System.arraycopy(_M, i + j, newM, i, _M.length - i - j);
    }
    _M = newM;
  }

  public void setPoints(Point points[]) {
    super.setPoints(points);
    _M = new double[points.length];
    if (points instanceof PointM[]) {
      PointM mPoints[] = (PointM[]) points;
      int i = 0;
      boolean skipCheck = Envelope.guardFlag != 0;
      while (skipCheck || i < points.length) {
        skipCheck = false;
        _M[i] = mPoints[i].getM();
        i++;
      }
    }
  }

  /**
   * Takes the array from the other collection's getM(); collections without measures get zeros
   * sized to the new _X.
   */
  public void setPointCollection(PointCollection points) {
    super.setPointCollection(points);
    if (points instanceof MPointCollection) {
      _M = ((MPointCollection) points).getM();
      if(Envelope.guardFlag == 0) 
        return;
    }
    _M = new double[_X.length];
  }

  /**
   * Returns null for an empty array, as getEndPoint does.
   */
  public Point getStartPoint() {
    if (_X.length == 0) {
      return null;
    }
    else {
      return new PointM(_X[0], _Y[0], _M[0]);
    }
  }

  public Point getEndPoint() {
    if (_X.length == 0) {
      return null;
    }
    else {
      return new PointM(_X[_X.length - 1], _Y[_Y.length - 1], _M[_M.length - 1]);
    }
  }

  public PointIterator iterator() {
    // The iterator holds the _M array current at this call; methods that resize assign a new _M,
    // so it won't see measures added later.
    return new MBasePointsArrayIterator(_X, _Y, _M);
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
