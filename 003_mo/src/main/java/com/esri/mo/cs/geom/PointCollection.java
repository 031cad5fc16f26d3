package com.esri.mo.cs.geom;

import java.awt.geom.AffineTransform;

/**
 * <code>PointCollection</code> provides access to the <code>Point</code>
 * objects of a structure, and to the x and y coordinate arrays themselves.
 */
public interface PointCollection extends PointApplicatorUser, HitTest, GeometryCollection
{
   /**
    * Returns <code>true</code> if this <code>PointCollection</code> is closed.
    *
    * @return <code>true</code> if the point collection is closed
    *
    */
   public boolean isClosed();

   /**
    * Transform the points of this structure using an <code>AffineTransform</code>.
    *
    * @param xChg an <code>int</code> array that is passed in to this method, and
    * is returned with the updated value.
    * @param yChg an <code>int</code> array that is passed in to this method, and
    * is returned with the updated value.
    * @param temp the <code>AffineTransform</code> that will be applied to the
    * points of this structure.
    *
    */
   public void transform(int[] xChg, int[] yChg, AffineTransform temp);

   /**
    * Determine if a point is contained within a segment (as per the definition of
    * an open curve)
    *
    * @param p the <code>Point</code> that will be hit-tested with this structure.
    * @param maxDistance the maximum allowable distance between this structure and the test point.
    * @param hr the <code>SegmentHitResult</code> that will receive information about
    * the hit-test.
    * @param append a flag passed on to the hit-test.
    *
    * @return true if <code>p</code> is contained within the defined range.
    *
    */
   public boolean segmentHitTest(Point p, double maxDistance, SegmentHitResult hr, boolean append);

   /**
    * Return this point collection's iterator.
    *
    * @return a <code>PointIterator</code> object
    *
    */
   public PointIterator iterator();

   //
   // Point collection methods
   //

   /**
    * Return the last <code>Point</code> of this <code>PointCollection</code>.
    *
    * @return the end <code>Point</code> of the <code>PointCollection</code>.
    *
    */
   public Point getEndPoint();

   /**
    * Return the first <code>Point</code> of this <code>PointCollection</code>.
    *
    * @return the start <code>Point</code> of the <code>PointCollection</code>.
    *
    */
   public Point getStartPoint();

   /**
    * Copy the <code>PointCollection</code> from a test object.
    *
    * @param n the <code>PointCollection</code> to be copied.
    *
    */
   public void setPointCollection(PointCollection n);

   /**
    * Set the points of this <code>PointCollection</code>.
    *
    * @param n the new point array
    *
    */
   public void setPoints(Point[] n);

   /**
    * Remove points from this <code>PointCollection</code> beginning
    * at <code>startIndex</code> to <code>startIndex + numToRemove</code>.
    *
    * @param startIndex the index of the first point to be removed
    * @param numToRemove the number of points to be removed
    *
    */
   public void removePoints(int startIndex, int numToRemove);

   /**
    * Remove a point from this <code>PointCollection</code> at index.
    *
    * @param index the index of the point to be removed from the <code>PointCollection</code>
    *
    */
   public void removePoint(int index);

   /**
    * Insert a series of <code>Point</code>s into an existing <code>PointCollection</code>.
    *
    * @param atIndex the index at which to add the first point of n.
    * @param n the array of points to be inserted into the <code>PointCollection</code>
    *
    */
   public void insertPoints(int atIndex, Point[] n);

   /**
    * Insert a <code>Point</code> into an existing <code>PointCollection</code>.
    *
    * @param atIndex the index at which to add <code>Point</code> n
    * @param n the <code>Point</code> to be inserted into the <code>PointCollection</code>
    *
    */
   public void insertPoint(int atIndex, Point n);

   /**
    * Add a set of points to an existing <code>PointCollection</code>.
    *
    * @param n an array of points to add to the <code>PointCollection</code>.
    *
    */
   public void addPoints(Point[] n);

   /**
    * Add a point to an existing <code>PointCollection</code>.
    *
    * @param n the <code>Point</code> to add to the <code>PointCollection</code>.
    *
    */
   public void addPoint(Point n);

   /**
    * Add the points of one <code>PointCollection</code> to another.
    *
    * @param src the <code>PointCollection</code> whose points are added to this one.
    *
    */

   public void addPointCollection(PointCollection src);

   /**
    * Update a point in an existing <code>PointCollection</code>.
    *
    * @param index the index for the point to be updated.
    * @param n the new point that will replace the old point.
    *
    */
   public void updatePoint(int index, Point n);

   /**
    * Offset the <code>PointCollection</code> by <code>dx, dy</code>
    *
    * @param dx the horizontal distance between the old and new position.
    * @param dy the vertical distance between the old and new position.
    *
    */
   public void translate(double dx, double dy);

   /**
    * Reverse the order of the <code>PointCollection</code>.
    *
    */
   public void reverse();

   /**
    * Return the y part of a point at a particular position in the sequence.
    *
    * @param index the index for the points to be returned.
    *
    * @return the y value for the <code>Point</code> at position
    * <code>index</code> in the <code>PointCollection</code>.
    *
    */
   public double getYAt(int index);

   /**
    * Return the x part of a point at a particular position in the sequence.
    *
    * @param index the index for the points to be returned.
    *
    * @return the x value for the <code>Point</code> at position
    * <code>index</code> in the <code>PointCollection</code>.
    *
    */
   public double getXAt(int index);

   /**
    * Return the vertical coordinates of the <code>PointCollection</code>.
    *
    * @return the series of y points that correspond to the
    * raw vertical position values.
    *
    */
   public double[] getYByRef();

   /**
    * Return the horizontal coordinates of the <code>PointCollection</code>.
    *
    * @return the series of x points that correspond to the
    * raw horizontal position values.
    *
    */
   public double[] getXByRef();

   /**
    * Return the vertical coordinates of the <code>PointCollection</code>.
    *
    * @return the series of y points that correspond to the
    * raw vertical position values.
    *
    */
   public double[] getY();

   /**
    * Return the horizontal coordinates of the <code>PointCollection</code>.
    *
    * @return the series of x points that correspond to the
    * raw horizontal position values.
    *
    */
   public double[] getX();

   /**
    * Returns a <code>PointCollection</code>'s point at a particular index.
    *
    * @param index the index of the desired <code>PointCollection</code> point
    * @param p the point that will receive the indexed values
    *
    */
   public void getPoint(int index, Point p);

   /**
    * Returns a <code>PointCollection</code>'s point at a particular index.
    *
    * @param index the index of the desired <code>PointCollection</code> point
    *
    * @return the point at <code>index</code>
    *
    */
   public Point getPoint(int index);

   /**
    * Return an array of PointCollection's points.
    *
    * @return the <code>Point</code>s that belong to this <code>PointCollection</code>.
    *
    */
   public Point[] getPoints();

   /**
    * Returns the convex hull of this structure.
    *
    * @return the <code>Polygon</code> that represents the convex hull of this
    * structure
    *
    */
   public Polygon convexHull();
}
