package com.esri.mo.cs.geom;

import com.esri.mo.axl.geom.CoordsElement;
import com.esri.mo.axl.geom.MultiPointElement;
import com.esri.mo.axl.geom.PointCollectionElement;
import com.esri.mo.axl.geom.PointElement;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.map.Util;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.StringTokenizer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The default implementation of a PointCollection.
 *
 */

public class BasePointsArray
    extends BaseGeometry
    implements PointCollection
{

  private void writeObject(ObjectOutputStream out) 
      throws IOException 
  {
    // Only the coordinate arrays are written, x before y. readObject must read them in the same
    // order.
    out.writeObject(_X);
    out.writeObject(_Y); 
  }

  private void readObject( ObjectInputStream in) 
      throws IOException , ClassNotFoundException
  {
    _X = (double[])in.readObject();
    _Y = (double[])in.readObject();
  }


  /**
   * Constructs a point collection from two separate arrays 
   * of x and y coordinates.
   * @param x an array of x coordinates.
   * @param y an array of y coordinates.
   * @param envelope an envelope of these coordinates 
   * (for optimization purpose).
   */
  public BasePointsArray(double[] x, double[] y, Envelope envelope) 
  {
    // The arrays are kept by reference, so later writes by the caller show here. The envelope is
    // stored as given and is not checked against the coordinates.
    if(x.length != y.length)
      throw new IllegalArgumentException();  
      
    _X = x;
    _Y = y;
    _envelope = envelope;
  }

  /**
   * Constructs a convex hull from this point collection. 
   * @see ConvexHull
   */
  public Polygon convexHull()
  {
    // With no points there is no hull, and null is returned.
    if(_X.length<1)
      return null;

    ConvexHull ch = new ConvexHull();
    ch.add(this);
    return ch.calculate();
  }

  /**
   * Applies the <code>PointApplicator</code> visitor to all points in this point collection.
   */
  public void apply(PointApplicator app)
  {
    // The visitor may move any coordinate, so the cached envelope is discarded and rebuilt on the
    // next request.
    app.apply(_X,_Y);
    _envelope = null;
  }

  /**
   * Constructs an empty point collection.
   */
  public BasePointsArray()
  {
    _X = new double[0];
    _Y = new double[0];
  }

  /**
   * Constructs a point collection.
   * @param points the points inside.
   */
  public BasePointsArray(Point[] points)
  {
    setPoints(points);
  }

  /**
   * Copy constructor. The argument arrays are cloned.
   * @param origX the x coordinates.
   * @param origY the y coordinates.
   */
  public BasePointsArray(double[] origX,double[] origY)
  {
    // The input arrays are copied, so later changes by the caller do not affect this collection.
    if(origX.length != origY.length)
      throw new IllegalArgumentException();  
      
    _X = new double[origX.length];
    _Y = new double[origY.length];
    
    System.arraycopy(origX,0,_X,0,origX.length);
    System.arraycopy(origY,0,_Y,0,origY.length);
  }
  
  /**
   * Constructor
   * @param origX the x coordinates.
   * @param origY the y coordinates.
   * @param clone if true, then the arrays are cloned, if false, then they can be used directly.
   */
  public BasePointsArray(double[] origX,double[] origY,boolean clone)
  {
    if(origX.length != origY.length)
      throw new IllegalArgumentException();  
      
    // With clone false the arrays are shared, as in the three-argument constructor.
    if(clone) { 
      _X = new double[origX.length];
      _Y = new double[origY.length];
    
      System.arraycopy(origX,0,_X,0,origX.length);
      System.arraycopy(origY,0,_Y,0,origY.length);
    }
    else {
      _X = origX;
      _Y = origY;    
    }
  }
  
  /**
   * Copy constructor. The argument arrays are cloned.
   * @param origX the x coordinates.
   * @param origY the y coordinates.
   * @param offset offset for the start index (i.e. if length is 2 and offset is 1, it will go from 1..2)
   * @param length number of points to use
   */
  public BasePointsArray(double[] origX,double[] origY,int offset,int length)
  {
    // Argument checks. Length must be positive, and offset plus length must not pass the array
    // length.
    if(length <= 0 || offset < 0 ||
       length > (origX.length-offset) || length > (origY.length-offset) )
      throw new IllegalArgumentException();  
      
    _X = new double[length];
    _Y = new double[length];
    
    System.arraycopy(origX,offset,_X,0,length);
    System.arraycopy(origY,offset,_Y,0,length);
  }

  /**
   * Constructs a point collection from the given coordinate array. 
   * The array contains coordinates separated by comma in a series, 
   * e.g. x1,y1,x2,y2,...,xi,yi,...
   * @param c the coordinate array.
   * @param forceClosed whether to ensure that a closed ring is received
   */
  public BasePointsArray(double[] c,boolean forceClosed)
  {
    int nrelement = c.length/2;
    int nrcoords = nrelement;
    boolean addEnd = false;
    // At least two points (4 values) are needed before closing is checked. Example: {0,0, 1,0,
    // 1,1} gets (0,0) appended, giving 4 points. With an odd-length input, the last value is
    // dropped by the integer division above.
    if(forceClosed && c.length >= 4 && 
       !Cogo.equal(c[0],c[1],c[c.length-2],c[c.length-1])) {
      addEnd = true;
    }
    if(addEnd) nrelement++;
    
    _X = new double[nrelement];
    _Y = new double[nrelement];
    
    for(int i=0,j=0; j < nrcoords; j++) {
      _X[j] = c[i++];
      _Y[j] = c[i++];
    }
    if(addEnd) {
      _X[nrcoords] = c[0];
      _Y[nrcoords] = c[1];
    }
    
    _envelope = null;
  }

  public boolean isClosed()
  {
    // A single point is never treated as closed, even though it equals itself.
    if (_X.length > 1) {
      return (Cogo.equal(_X[0], _Y[0], _X[_X.length - 1], _Y[_Y.length - 1]));
    }
    return (false);
  }

  /**
   * Returns a clone of this point collection.
   */
  public Object clone()
  {
    try {
      BasePointsArray copy = (BasePointsArray)super.clone();
      if(_X == null) {
        copy._X = null;
        copy._Y = null;
        return copy;
      }
      // Coordinate arrays are copied, so changing the clone's points leaves this collection
      // untouched.
      copy._X = _X.clone();
      copy._Y = _Y.clone();
      return copy;
    }
    catch(Throwable t) {
      // Any throwable, checked or not, propagates unchanged without being declared.
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Returns the envelope of this point collection.
   */
  public Envelope getEnvelope() {
    // Fills _envelope before delegating to the inherited getEnvelope.
    if(_envelope == null)
      _envelope = computeEnvelope();
    return super.getEnvelope();
  }

  /**
   * Returns the envelope of this point collection by reference.
   * @see BaseGeometry
   */
  public Envelope getEnvelopeByRef() {
    // Returns the cached instance itself. Changes made by the caller alter this collection's
    // envelope.
    if(_envelope == null)
      _envelope = computeEnvelope();
    return _envelope;
  }

  private final Envelope computeEnvelope()
  {
    // On an empty collection the loop never runs, so the envelope starts at Double.MAX_VALUE and
    // its width and height overflow to negative infinity.
    double minX = Double.MAX_VALUE;
    double minY = minX;
    double maxX = -Double.MAX_VALUE;
    double maxY = maxX;

    for (int i = 0; i < _X.length; i++) {
      if (_X[i] < minX)
          minX = _X[i];
      if (_X[i] > maxX)
          maxX = _X[i];
      if (_Y[i] < minY)
          minY = _Y[i];
      if (_Y[i] > maxY)
          maxY = _Y[i];
    }
    return (new Envelope(minX, minY, maxX - minX, maxY - minY));
  }

  /**
   * Returns the number of points in this point collection.
   */
  public int size()
  {
    return (_X.length);
  }

  /**
   * Returns the points in this point collection as a new array.
   */
  public Point[] getPoints()
  {
    Point[] p = new Point[_X.length];
    for (int i = 0; i < p.length; i++)
      p[i] = new Point(_X[i], _Y[i]);
    return (p);
  }

  /**
   * Returns a geometry located at a specific index. 
   * In this case, it will return a {@link Point} object.
   */
  public Geometry getGeometry(int index)
  {
    return (getPoint(index));
  }

  /**
   * Returns the point at index location.
   */
  public Point getPoint(int index)
  {
    return new Point(_X[index], _Y[index]);
  }
  
  /**
   * Copies the point at index location into pt.
   */
  public void getPoint(int index, Point pt)
  {
    pt.x = _X[index];
    pt.y = _Y[index];
  }
  

  /**
   * Returns the array holding the x coordinates of the points in this point collection.
   */
  public double[] getXByRef() {
    // Live array. Writing into it changes the points without touching the cached envelope.
    return _X;
  }

  /**
   * Live array, same rule as getXByRef.
   */
  public double[] getYByRef() {
    return _Y;
  }


  /**
   * Returns an array containing the x coordinates of the points in this point collection. This method returns a new array.
   */
  public double[] getX()
  {
    double[] v = new double[_X.length];
    System.arraycopy(_X, 0, v, 0, _X.length);
    return (v);
  }

  /**
   * Returns an array containing the y coordinates of the points in this point collection. This method returns a new array.
   */
  public double[] getY()
  {
    double[] v = new double[_Y.length];
    System.arraycopy(_Y, 0, v, 0, _Y.length);
    return (v);
  }

  /**
   * Returns the x coordinate of the point at pointIndex location.
   */
  public double getXAt(int pointIndex)
  {
    return (_X[pointIndex]);
  }

  /**
   * Returns the y coordinate of the point at pointIndex location.
   */
  public double getYAt(int pointIndex)
  {
    return (_Y[pointIndex]);
  }

   /**
   * Reverses the order of the points in this point collection.
   */
  public void reverse()
  {
    // Swaps from both ends toward the middle. The set of points is unchanged, so the cached
    // envelope remains valid.
    for (int i = 0, j = _X.length - 1; i < j; i++, j--) {
      double dx = _X[i];
      _X[i] = _X[j];
      _X[j] = dx;
      double dy = _Y[i];
      _Y[i] = _Y[j];
      _Y[j] = dy;
    }
  }

  /**
   * Translates every coordinate by deltaX and deltaY.
   * @param dx the shift to add to all x coordinates.
   * @param dy the shift to add to all y coordinates.
   */
  public void translate(double dx, double dy)
  {
    for (int i = 0; i < _X.length; i++) {
      _X[i] += dx;
      _Y[i] += dy;
    }
    // With no cached envelope, one is computed from the shifted points. Otherwise the existing box
    // is moved, which avoids a rescan.
    if (_envelope == null) {
      _envelope = computeEnvelope();
      return ;
    }
    _envelope.setRect(_envelope.getX() + dx, _envelope.getY() + dy, _envelope.getWidth(), _envelope.getHeight());
  }

  /**
   * Updates the point located at pointAt location by substituting it with point.
   * @param pointAt the index where the new point will take place.
   * @param point the new point.
   */
  public void updatePoint(int pointAt, Point point)
  {
    _X[pointAt] = point.getX();
    _Y[pointAt] = point.getY();
    // The old point may have been on the cached box's edge, so the box is dropped and rebuilt on
    // the next request.
    if (_envelope != null) {
      _envelope = null;
    }
  }

  /**
   * Adds another point collection pointSequence at the end of this point collection. 
   * @param pointSequence the point collection to be added.
   */
  public void addPointCollection(PointCollection pointSequence)
  {
    double[] nx = new double[_X.length + pointSequence.size()];
    double[] ny = new double[_Y.length + pointSequence.size()];
    System.arraycopy(_X, 0, nx, 0, _X.length);
    System.arraycopy(_Y, 0, ny, 0, _Y.length);
    for (int i = _X.length, j = 0; i < (_X.length + pointSequence.size());
         i++,
         j++) {
      nx[i] = pointSequence.getXAt(j);
      ny[i] = pointSequence.getYAt(j);
    }
    _X = nx;
    _Y = ny;
    // The other collection's envelope is merged into the cached one. Without a cached envelope, it
    // is rebuilt over the combined arrays.
    if (_envelope != null) {
      _envelope.add(pointSequence.getEnvelope());
    }
    else {
      _envelope = computeEnvelope();
    }
  }

  /**
   * Adds a point at the end of the point collection.
   */
  public void addPoint(Point point)
  {
    double[] nx = new double[_X.length + 1];
    double[] ny = new double[_Y.length + 1];
    System.arraycopy(_X, 0, nx, 0, _X.length);
    System.arraycopy(_Y, 0, ny, 0, _Y.length);
    nx[_X.length] = point.getX();
    ny[_Y.length] = point.getY();

    _X = nx;
    _Y = ny;
    if (_envelope != null) {
      _envelope.add(point.x, point.y);
    }
    else {
      _envelope = computeEnvelope();
    }
  }

  /**
   * Adds an array of points at the end of the point collection.
   */
  public void addPoints(Point[] points)
  {
    double[] nx = new double[_X.length + points.length];
    double[] ny = new double[_Y.length + points.length];
    System.arraycopy(_X, 0, nx, 0, _X.length);
    System.arraycopy(_Y, 0, ny, 0, _Y.length);
    for (int i = _X.length, j = 0; i < (_X.length + points.length); i++, j++) {
      nx[i] = points[j].getX();
      ny[i] = points[j].getY();
    }
    _X = nx;
    _Y = ny;
    if (_envelope != null) {
      for (int i = 0; i < points.length; i++)
          _envelope.add(points[i].x, points[i].y);
    }
    else {
      _envelope = computeEnvelope();
    }
  }

  /**
   * Inserts a point at index pointIndex location.
   */
  public void insertPoint(int pointIndex, Point point)
  {
    // Index equal to size() is allowed and appends the point.
    if (pointIndex < 0 || pointIndex > _X.length)
        throw new ArrayIndexOutOfBoundsException();
    double[] nx = new double[_X.length + 1];
    double[] ny = new double[_Y.length + 1];
    if (pointIndex > 0) {
      System.arraycopy(_X, 0, nx, 0, pointIndex);
      System.arraycopy(_Y, 0, ny, 0, pointIndex);
    }
    if (pointIndex < _X.length) {
      System.arraycopy(_X, pointIndex, nx, pointIndex + 1, _X.length - pointIndex);
      System.arraycopy(_Y, pointIndex, ny, pointIndex + 1, _Y.length - pointIndex);
    }

    nx[pointIndex] = point.getX();
    ny[pointIndex] = point.getY();

    _X = nx;
    _Y = ny;
    // A missing envelope stays missing here and is computed on the next request. An existing one
    // is grown to include the new point.
    if (_envelope != null) {
      _envelope.add(point.x, point.y);
    }
  }

  /** Inserts a set of points at the index location. */
  public void insertPoints(int index, Point[] points)
  {
    // Index equal to size() is allowed and appends the points.
    if (index < 0 || index > _X.length)
        throw new ArrayIndexOutOfBoundsException();
    double[] nx = new double[_X.length + points.length];
    double[] ny = new double[_Y.length + points.length];
    if (index > 0) {
      System.arraycopy(_X, 0, nx, 0, index);
      System.arraycopy(_Y, 0, ny, 0, index);
    }
    if (index < _X.length) {
      System.arraycopy(_X, index, nx, index + points.length, _X.length - index);
      System.arraycopy(_Y, index, ny, index + points.length, _Y.length - index);
    }

    for (int i = index, j = 0; i < index + points.length; i++, j++) {
      nx[i] = points[j].getX();
      ny[i] = points[j].getY();
    }

    _X = nx;
    _Y = ny;
    // Same rule as insertPoint: the box grows only if one is already cached.
    if (_envelope != null) {
      for (int i = 0; i < points.length; i++)
          _envelope.add(points[i].x, points[i].y);
    }
  }

  /** Removes one point from the geometry. */
  public void removePoint(int index)
  {
    removePoints(index, 1);
  }

  /** Removes a set of points from the geometry. */
  public void removePoints(int index, int length)
  {
    if (length < 0)
      throw new IllegalArgumentException();
    // index + length may equal size(), which removes a tail.
    if (index < 0 || index + length > _X.length)
        throw new ArrayIndexOutOfBoundsException();
    
    if (length == 1) {
      if (_envelope != null) {
        // Single-point removal from more than 20 points keeps the cached envelope unless
        // clem_touchPoint returns true for the removed coordinates, which avoids a full rescan.
        // Twenty or fewer points, or any multi-point removal, always drop it so it is rebuilt
        // lazily.
        if (_X.length > 20) { // only invalidate when the removed point touches the envelope
          if (_envelope.clem_touchPoint(_X[index], _Y[index]))
            _envelope = null;
        }
        else
          _envelope = null; // small collections: always invalidate
      }
    }
    else {
      _envelope = null;
    }

    int newCount = _X.length - length;
    // Removing every point leaves empty arrays and no envelope. A length of 0 still reallocates
    // identical arrays.
    if (newCount == 0) {
      _X = new double[0];
      _Y = new double[0];
      _envelope = null;
      return ;
    }
    double[] nx = new double[newCount];
    double[] ny = new double[newCount];
    if (index > 0) {
      System.arraycopy(_X, 0, nx, 0, index);
      System.arraycopy(_Y, 0, ny, 0, index);
    }
    if (index < _X.length - length) {
      System.arraycopy(_X, index + length, nx, index, _X.length - index - length);
      System.arraycopy(_Y, index + length, ny, index, _Y.length - index - length);
    }

    _X = nx;
    _Y = ny;
  }

  /**
   * Tests if the point p is very close to any point in the geometry. 
   * If true, the given HitResult instance is updated according to the result 
   * and the the method returns true. If no point is near, the method returns false.
   * @param p the input point (test point).
   * @param tolerance the tolerance (using the internal units) factored in during the searching of the point.
   * @param result the point hit object (see {@link HitResult}) to store the results of this operation.
   * @return true if the test point is qualified as close to any point from this point collection.
   */
  public boolean hitTest(Point p, double tolerance, HitResult result)
  {
    int pi = -1;
    double tolerance2 = tolerance * tolerance;
    double xp = p.getX();
    double yp = p.getY();

    for (int i = 0; i < _X.length; i++) {
      double dx = _X[i] - xp;
      double dy = _Y[i] - yp;
      double distanceToPoint2 = dx * dx + dy * dy;
      // Strict less-than, and the bound shrinks to the best match, so the nearest point wins and
      // ties keep the lower index. With tolerance 2 (bound 4), a point at squared distance 3 hits,
      // and one at exactly 4 does not.
      if (distanceToPoint2 < tolerance2) {
        tolerance2 = distanceToPoint2;
        pi = i;
      }
    }
    if (pi == -1)
        return (false);
    result.pointIndex = pi;
    result.distance = Math.sqrt(tolerance2);
    result.x = _X[pi];
    result.y = _Y[pi];
    return (true);

  }

  /**
   * Tests if the point p is very close to any segment in the geometry. 
   * If true, the SegmentHitResult instance is updated according to the result and 
   * the method returns true. If no segment is near, the method returns false.
   * @param p the input point (test point).
   * @param tolerance the tolerance (using the internal units) factored in during the searching of the point.
   * @param result the segment hit object (see {@link SegmentHitResult}) to store the results of this operation.
   * @param closed true to treat the point collection as a closed geometry.
   * @see #hitTest(Point, double, HitResult)
   */
  public boolean segmentHitTest(Point p, double tolerance, SegmentHitResult result, boolean closed)
  {
    int index = -1;
    int index2 = -1;
    double dist = tolerance * tolerance;
    double xp = p.getX();
    double yp = p.getY();
    // Each open segment i runs from point i to point i+1, so fewer than two points test no open
    // segment.
    for (int i = 0, k = 1; k < _X.length; i++, k++) {
      double distanceToSegment2 = Line2D.ptSegDistSq(_X[i], _Y[i], _X[k], _Y[k], xp, yp);
      if (distanceToSegment2 < dist) {
        dist = distanceToSegment2;
        index = i;
      }
    }
    // The closing segment runs from the last point back to point 0. It needs at least one point,
    // because an empty array gives index -1 here.
    if (closed) {
      double distanceToSegment2 = Line2D.ptSegDistSq(_X[_X.length - 1], _Y[_X.length - 1], _X[0], _Y[0], xp, yp);
      if (distanceToSegment2 < dist) {
        dist = distanceToSegment2;
        index = _X.length - 1;
        index2 = 0;
      }
    }
    // Only the closing segment sets index2 to 0. Every other hit ends at the next point.
    if (index != -1 && index2 == -1)
        index2 = index + 1;

    if (index == -1)
        return (false);
    result.start.pointIndex = index;
    result.end.pointIndex = index2;
    result.distance = Math.sqrt(dist);
    result.start.x = _X[index];
    result.start.y = _Y[index];
    result.end.x = _X[index2];
    result.end.y = _Y[index2];
    return (true);
  }

  /**
   * Sets the points for this point collection.
   */
  public void setPoints(Point[] points)
  {
    _X = new double[points.length];
    _Y = new double[points.length];

    for (int i = 0; i < points.length; i++) {
      _X[i] = points[i].getX();
      _Y[i] = points[i].getY();
    }
    _envelope = null;
  }

  /**
   * Sets the point collection by using the coordinates contained 
   * in this point collection pointSequence.
   * @param pointSequence the input point collection.
   */
  public void setPointCollection(PointCollection pointSequence)
  {
    _X = pointSequence.getX();
    _Y = pointSequence.getY();
    _envelope = null;
  }

  /**
   * Returns the start point of this point collection.
   */
  public Point getStartPoint() {
    // Returns null rather than throwing for an empty collection.
    if (_X.length == 0) {
      return null;
    }
    return (new Point(_X[0], _Y[0]));
  }

  /**
   * Returns the end point from this point collection.
   */
  public Point getEndPoint() {
    // Returns null rather than throwing for an empty collection.
    if (_X.length == 0) {
      return null;
    }
    return (new Point(_X[_X.length - 1], _Y[_Y.length - 1]));
  }

  public PointIterator iterator() {
    return new BasePointsArrayIterator(_X, _Y);
  }

  /**
   * Transforms this point collection coordinates using the affine transformation trans.
   * The results are clamped to the int range.
   * @param screenX the destination x coordinates.
   * @param screenY the destination y coordinates.
   * @param trans the affine transformation producing the destination coordinates.
   */
  public void transform(int[] screenX,int[] screenY, AffineTransform trans)
  {
    double scaleX = trans.getScaleX();
    double shearX = trans.getShearX();
    double transX = trans.getTranslateX();
    double shearY = trans.getShearY();
    double scaleY = trans.getScaleY();
    double transY = trans.getTranslateY();
    // Without shear the cross terms are zero, so this path skips two multiplies per point. Both
    // paths clamp to the int range before casting. screenX and screenY must hold at least size()
    // entries.
    if(shearX == 0 && shearY == 0) { // Only Scale Translate
      for (int i = 0; i < _X.length; i++) {
        double tx = scaleX * _X[i] + transX;
        double ty = scaleY * _Y[i] + transY;
        if(tx > MAX_COORD) tx = MAX_COORD;
        if(tx < MIN_COORD) tx = MIN_COORD;
        if(ty > MAX_COORD) ty = MAX_COORD;
        if(ty < MIN_COORD) ty = MIN_COORD;
        screenX[i] = (int) tx;
        screenY[i] = (int) ty;
      }
      return;
    }
    else {
      for (int i = 0; i < _X.length; i++) {
        double xi = _X[i];
        double yi = _Y[i];
        double tx = scaleX * xi + shearX * yi + transX;
        double ty = shearY * xi + scaleY * yi + transY;
        if(tx > MAX_COORD) tx = MAX_COORD;
        if(tx < MIN_COORD) tx = MIN_COORD;
        if(ty > MAX_COORD) ty = MAX_COORD;
        if(ty < MIN_COORD) ty = MIN_COORD;
        screenX[i] = (int) tx;
        screenY[i] = (int) ty;
      }
    }
  }

  /**
   * Compares this point collection against the specified object. 
   * The result is true if and only if the argument has equal coordinates.
   * A null argument throws an IllegalArgumentException.
   * @param obj the object to compare with this point collection.
   * @return true if the objects are the same; false otherwise.
   */
  public boolean equals(Object obj)
  {
    // First see if the obect is the same
    if (this == obj)
      return true;

    // Illegal to pass a null
    if (obj == null)
        throw new IllegalArgumentException();

    // Must be a PointCollection
    if (obj instanceof PointCollection) {
      PointCollection other = (PointCollection) obj;

      // Check the envelopes for eq size and position
      Envelope rect = getEnvelopeByRef();
      Envelope otherRect = other.getEnvelopeByRef();
      // Envelope and size are compared first as cheap rejections before the per-point search.
      if (!rect.equals(otherRect))
          return (false);

      // Same number of nodes
      if (other.size() != size())
          return (false);

      // Check all the nodes
      return (allPointsIn(other));
    }

    // Not equal
    return (false);

  }

  /**
   * Matching is by membership, not count or order: the other points are sorted and each of ours is
   * binary-searched. Together with the size check, {A,A,B} equals {A,B,B}. Sorting requires Point
   * to be comparable.
   */
  private boolean allPointsIn(PointCollection other)
  {
    Point[] op = other.getPoints();
    Arrays.sort(op);
    Point p = new Point();

    for (int i = 0; i < size(); i++) {
      getPoint(i, p);
      int loc = Arrays.binarySearch(op, p);
      if (loc < 0)
          return (false);
    }
    return (true);
  }

  /** Writes the points into the given AXL point collection element. */
  public PointCollectionElement toAXL(
      XmlDocument doc,
      ElementNode coll) throws IOException
  {
    // coll must already be a PointCollectionElement. Points are added to it, not replaced.
    if(doc == null || coll == null || !(coll instanceof PointCollectionElement))
      throw new IllegalArgumentException();
    PointCollectionElement output = (PointCollectionElement)coll;
    if(output == null) throw new IncompleteDictionaryException();

    Point[] pnts = getPoints();
    // An empty collection cannot be written and raises EmptyGeometryException.
    if(pnts.length == 0) {
      throw new EmptyGeometryException();
    }
    for(int i=0; i<pnts.length; i++){
      PointElement point = (PointElement)pnts[i].toAXL(doc);
        output.addPoint(point);
    }
    return output;
  }

  /** Reads the points from the given AXL element. */
  public void fromAXL(ElementNode ef) throws IOException
  {
    if(ef instanceof PointCollectionElement){
      PointCollectionElement pc = (PointCollectionElement)ef;

      // Points come either as explicit point elements or as a coordinate text. Both forms append
      // to any points already present.
      if(pc.getCoords()==null){
        PointElement[] coll = pc.getPoints();
        if(coll.length==0)
          throw new EmptyGeometryException();

        for(int i=0; i<coll.length; i++){
          Point p = new Point();
          p.fromAXL(coll[i]);
          addPoint(p);
        }
      }
      else{
        NodeList children = ((Node) pc.getCoords()).getChildNodes();
        String intString = null;
        // Only the first text child of the coords element is read.
        for (int i = 0; i < children.getLength(); i++) {
          if (children.item(i).getNodeType() == Node.TEXT_NODE) {
            intString = children.item(i).getNodeValue();
            break;
          }
        }
        intString = Util.extractPureNumber(intString);
        addPointsFromCoordinateDefinition(intString);
      }
      return;
    }
    else if(ef instanceof MultiPointElement){
      MultiPointElement mp = (MultiPointElement)ef;

      if(mp.getCoords()==null){
        PointElement[] coll = mp.getPoints();
        if(coll.length==0)
          throw new EmptyGeometryException();
        for(int i=0; i<coll.length; i++){
          Point p = new Point();
          p.fromAXL(coll[i]);
          addPoint(p);
        }
      }
      else{
        NodeList children = ((Node) mp.getCoords()).getChildNodes();
        String intString = null;
        for (int i = 0; i < children.getLength(); i++) {
          if (children.item(i).getNodeType() == Node.TEXT_NODE) {
            intString = children.item(i).getNodeValue();
            break;
          }
        }
        intString = Util.extractPureNumber(intString);
        addPointsFromCoordinateDefinition(intString);
      }
      return;
    }
    throw new IllegalArgumentException();
  }

	public CoordsElement toCoords(XmlDocument doc, ElementNode coll) throws IOException {
		return null;
	}
  protected void addPointsFromCoordinateDefinition(String cd){
    // In this mode tuples are split by Util.currentTs and x from y by Util.currentCs. A tuple
    // without Util.currentCs gives pos -1 and substring throws.
    if(Util.isVerion_11()){
      StringTokenizer spaces = new StringTokenizer(cd,Util.currentTs);
      while(spaces.hasMoreTokens()){
         double x, y;
         String pointCoords = spaces.nextToken();
         int pos = pointCoords.indexOf(Util.currentCs);
         String firstString = pointCoords.substring(0,pos);
         firstString = Util.extractPureNumber(firstString);
         x = Util.stringToDouble(firstString,0);
         String secondString = pointCoords.substring(pos+Util.currentCs.length());
         secondString = Util.extractPureNumber(secondString);
         y = Util.stringToDouble(secondString,0);
         addPoint(new Point(x,y));
       }
      return;
    }
    // Otherwise the text is a flat comma list x1,y1,x2,y2. An odd number of values makes the
    // second nextToken throw NoSuchElementException.
    StringTokenizer tok = new StringTokenizer(cd,",");
    while(tok.hasMoreTokens()) {
        String fs = tok.nextToken();
        String ss = tok.nextToken();
        fs = Util.extractPureNumber(fs);
        double x = Util.stringToDouble(fs,0);
        ss = Util.extractPureNumber(ss);
        double y = Util.stringToDouble(ss,0);
        Point p = new Point(x,y);
        addPoint(p);
      }
  }

  // Rethrows the given throwable unchanged without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // The unchecked cast is erased at runtime, so the original throwable is thrown as is. The
    // return type only lets callers write "throw".
    throw (T) thrown;
  }

  /** Holds the x coords. */
  protected double[] _X;
  /** Holds the y coords. */
  protected double[] _Y;

  /**
   * The int range as doubles, used to clamp screen coordinates before the cast.
   */
  private static double MAX_COORD = Integer.MAX_VALUE;
  private static double MIN_COORD = Integer.MIN_VALUE;
}
