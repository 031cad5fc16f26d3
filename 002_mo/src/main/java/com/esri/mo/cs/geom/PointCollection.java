package com.esri.mo.cs.geom;

import java.awt.geom.AffineTransform;

/**
 * Interface underlying all coordinate arrays or collections.
 * <code>PointCollection</code> is used to manage collections of <code>{@link
 * Point}</code> for geometry containing complete elements, such as <code>
 * {@link MultiPart}</code>, <code> {@link Path} </code>, or <code>{@link
 * MultiPoint} </code>. It may also be implemented by classes deriving from
 * <code>Point</code> to simplify their implementation.
 */
public interface PointCollection extends GeometryCollection, HitTest,
		PointApplicatorUser {

	/**
	 * Returns the points in the coordinate array as an array of
	 * <code>Point</code>. If the number of points is zero then either this
	 * method returns a reference to the same empty array that is used by the
	 * points array or it returns null.
	 * 
	 * <P>
	 * Currently most of the classes which extend <code>PointCollection</code>
	 * store the points internally as an array of <code>Point</code> objects.
	 * Therefore this method does not require any additional processing or
	 * memory allocation. However, it is possible for custom geometry classes to
	 * implement this interface and store the points as flat arrays of doubles.
	 * Such classes must do some additional processing and allocate some memory
	 * to return this array by constructing the Point objects.
	 * 
	 * <P>
	 * If the end-user should subsequently modify any of the points in the
	 * array, those changes will not be reflected in the points array unless
	 * they are first saved using the <code>updatePoint</code> method.
	 * 
	 * @return An array of points in the geometry.
	 */
	public Point[] getPoints();

	/**
	 * Returns the x and y coordinates of the point at the specified index as a
	 * new Point object.
	 * 
	 * @param index -
	 *            the index of the requested point.
	 * @return a reference to a <code>Point</code> object containing the x and y
	 *         coordinate values of the point requested.
	 * @throws IndexOutOfBoundsException
	 *             if the argument <code>index</code> is not in the range:
	 *             <code>0 </code> - <code>value returned by size()</code>.
	 */
	public Point getPoint(int index);

	/**
	 * Reads the point at the specified index and stores it in the given
	 * point. The existing coordinate values of the given point will be
	 * changed.
	 * 
	 * <P>
	 * This method is useful for applications that need to do a lot of
	 * computation in a loop and wish to save time by creating a single point
	 * object that is used to hold each one of the points in turn.
	 * 
	 * @param index
	 *            - index of the requested point.
	 * @param target
	 *            - a reference to a <code>Point</code> object to be used to
	 *            store the returned value.
	 */
	public void getPoint(int index, Point target);

	/**
	 * Returns the x coordinates of the points in the geometry collection in an
	 * array. If, during the processing of a geometry collection, the
	 * coordinate array needs to be expanded, then the returned array may be
	 * larger than the actual number of points. To determine the actual number
	 * of points use the <code>size()</code> method. Also, if the number of
	 * points is zero then either this method returns a reference to the same
	 * empty array that is used by the points array or it returns null.
	 * 
	 * <P>
	 * The order of the points in the array corresponds to the order of the
	 * points in the geometry collection.
	 * 
	 * <P>
	 * Currently most of the classes which extend <code>PointCollection</code>
	 * store the points internally as an array of <code>Point</code> objects.
	 * Therefore this method does not require any additional processing or
	 * memory allocation. However, it is possible for custom geometry classes to
	 * implement this interface and store the points as flat arrays of doubles.
	 * Such classes must do some additional processing and allocate some memory
	 * to return this array.
	 * 
	 * @return An array of x coordinates of the points in the geometry.
	 */
	public double[] getX();

	/**
	 * Returns the y coordinates of the points in the geometry collection in an
	 * array. If, during the processing of a geometry collection, the
	 * coordinate array needs to be expanded, then the returned array may be
	 * larger than the actual number of points. To determine the actual number
	 * of points use the <code>size()</code> method. Also, if the number of
	 * points is zero then either this method returns a reference to the same
	 * empty array that is used by the points array or it returns null.
	 * 
	 * <P>
	 * The order of the points in the array corresponds to the order of the
	 * points in the geometry collection.
	 * 
	 * <P>
	 * Currently most of the classes which extend <code>PointCollection</code>
	 * store the points internally as an array of <code>Point</code> objects.
	 * Therefore this method does not require any additional processing or
	 * memory allocation. However, it is possible for custom geometry classes to
	 * implement this interface and store the points as flat arrays of doubles.
	 * Such classes must do some additional processing and allocate some memory
	 * to return this array.
	 * 
	 * @return An array of y coordinates of the points in the geometry.
	 */
	public double[] getY();

	/**
	 * Returns a reference to the internal array of x coordinates. This method
	 * will return a direct reference and its use is not recommended unless
	 * you know what you are doing. Also, if the number of points is zero then
	 * this method may return a null reference.
	 * 
	 * <P>
	 * The order of the points in the array corresponds to the order of the
	 * points in the geometry collection. The order of the coordinates are
	 * synched with the order of the points in the returned points array which
	 * may be obtained using the <code>getPoints()</code> method.
	 * 
	 * <P>
	 * Currently most of the classes which extend <code>PointCollection</code>
	 * store the points internally as an array of <code>Point</code> objects.
	 * Therefore this method will most often return null. However, it is
	 * possible for custom geometry classes to implement this interface and
	 * store the points as flat arrays of doubles. Applications using such
	 * custom geometry classes can benefit by directly accessing the coordinate
	 * arrays. They may do so by calling this and the
	 * <code>getYByRef</code> methods.
	 * 
	 * @return A reference to the internal array of x coordinates.
	 * @see #getPoints
	 * @see #getX
	 */
	public double[] getXByRef();

	/**
	 * Returns a reference to the internal array of y coordinates. This method
	 * will return a direct reference and its use is not recommended unless
	 * you know what you are doing. Also, if the number of points is zero then
	 * this method may return a null reference.
	 * 
	 * <P>
	 * The order of the points in the array corresponds to the order of the
	 * points in the geometry collection. The order of the coordinates are
	 * synched with the order of the points in the returned points array which
	 * may be obtained using the <code>getPoints()</code> method.
	 * 
	 * <P>
	 * Currently most of the classes which extend <code>PointCollection</code>
	 * store the points internally as an array of <code>Point</code> objects.
	 * Therefore this method will most often return null. However, it is
	 * possible for custom geometry classes to implement this interface and
	 * store the points as flat arrays of doubles. Applications using such
	 * custom geometry classes can benefit by directly accessing the coordinate
	 * arrays. They may do so by calling this and the
	 * <code>getXByRef</code> methods.
	 * 
	 * @return A reference to the internal array of y coordinates.
	 * @see #getPoints
	 * @see #getY
	 */
	public double[] getYByRef();

	/**
	 * Returns the x coordinate of the point at the specified index.
	 * 
	 * @param pointIndex -
	 *            the index of the point in the collection.
	 * @return The x coordinate of the point in the array with the specified
	 *         index in this point collection.
	 * @throws ArrayIndexOutOfBoundsException -
	 *             if the point index is negative or greater than or equal to
	 *             the size of the array.
	 */
	public double getXAt(int pointIndex);

	/**
	 * Returns the y coordinate of the point at the specified index.
	 * 
	 * @param pointIndex -
	 *            the index of the point in the collection.
	 * @return The y coordinate of the point in the array with the specified
	 *         index in this point collection.
	 * @throws ArrayIndexOutOfBoundsException -
	 *             if the point index is negative or greater than or equal to
	 *             the size of the array.
	 */
	public double getYAt(int pointIndex);

	/**
	 * Reverses the order of the points in the geometry collection. The
	 * geometry's bounding envelope is not altered. Neither does the rank
	 * attribute change.
	 */
	public void reverse();

	/**
	 * Translates the points in this geometry collection. The movements are
	 * relative, and computed by adding the values <code>dx </code> and
	 * <code>dy</code> to each of the points. That is to say, <code>dx</code>
	 * and <code>dy</code> are added to the x and y coordinates of each point.
	 * Note that <code>dx</code> and <code>dy</code> values can be positive or
	 * negative, allowing displacement in all possible directions.
	 * 
	 * @param dx
	 *            - the amount of translation along the x axis in map units.
	 * @param dy
	 *            - the amount of translation along the y axis in map units.
	 */
	public void translate(double dx, double dy);

	/**
	 * Updates a point in the coordinate array with a new point value.
	 * 
	 * @param pointIndex
	 *            index of the point to be updated.
	 * @param point
	 *            point that will replace the point in the coordinate array with
	 *            the specified index.
	 * @exception IndexOutOfBoundsException -
	 *                if the index is out of range, that is <i>pointIndex </i>
	 *                &lt;0 or index &gt;= size().
	 * 
	 */
	public void updatePoint(int pointIndex, Point point);

	/**
	 * Appends points from the specified geometry collection to the end of this
	 * one. The same points may exist in more than one point collection.
	 * 
	 * @param points
	 *            - PointCollection whose points will be appended to this one.
	 */
	public void addPointCollection(PointCollection points);

	/**
	 * Appends a point to the end of this point collection. The same point may
	 * exist in more than one point collection.
	 * 
	 * @param point
	 *            - point to be appended to the end of this point collection.
	 */
	public void addPoint(Point point);

	/**
	 * Appends points from a specified Point array to the end of this point
	 * collection. The same points may exist in more than one point collection.
	 * 
	 * @param points
	 *            input coordinate array.
	 */
	public void addPoints(Point[] points);

	/**
	 * Inserts a point into this point collection at the specified index. The
	 * same point may exist in more than one point collection.
	 * 
	 * @param index
	 *            index of the point to be added.
	 * @param point
	 *            point to be added.
	 */
	public void insertPoint(int index, Point point);

	/**
	 * Inserts the specified points into this point set at the specified index.
	 * The same point may exist in more than one point collection.
	 * 
	 * @param index
	 *            index at which to insert the points.
	 * @param points
	 *            points to be inserted.
	 */
	public void insertPoints(int index, Point[] points);

	/**
	 * Removes a point from a point collection.
	 * 
	 * @param index -
	 *            the index of the point that will be removed.
	 * @exception IndexOutOfBoundsException -
	 *                if the index is out of range, that is <i>index </i>&lt;
	 *                0 or <i>index </i>&gt;= size().
	 */
	public void removePoint(int index);

	/**
	 * Removes the set of contiguous points from the point collection on the
	 * specified interval [fromIndex, toIndex).
	 * 
	 * @param fromIndex
	 *            index of first point to be removed.
	 * @param toIndex
	 *            index after last point to be removed.
	 * @exception IndexOutOfBoundsException -
	 *                if either fromIndex &lt; 0, toIndex &gt; size(), or
	 *                fromIndex &gt; toIndex.
	 */
	public void removePoints(int fromIndex, int toIndex);

	/**
	 * Sets the points in the coordinate array to a given array of Point
	 * values. If the point collection is not empty, the values in the array are
	 * either appended to the end of the existing point collection, or an
	 * exception is thrown (if the number of points is limited). The array
	 * passed to this method should be exactly sized (array.length must equal
	 * the number of coordinate values in the array).
	 * 
	 * @param points
	 *            Point array to be stored in the coordinates array.
	 * @exception UnsupportedOperationException
	 *                if this point collection has a limited number of points
	 *                (such as a <code>Segment</code>) and the number of points
	 *                would be exceeded.
	 */
	public void setPoints(Point[] points);

	/**
	 * Sets the points in the coordinate array to a given array of Point
	 * values. If the point collection is not empty, the values in the array are
	 * either appended to the end of the existing point collection, or an
	 * exception is thrown (if the number of points is limited). The array
	 * passed to this method should be exactly sized (array.length must equal
	 * the number of coordinate values in the array).
	 * 
	 * @param points
	 *            Point collection to be stored in this set of points.
	 * @exception UnsupportedOperationException
	 *                if this point collection has a limited number of points
	 *                (such as a <code>Segment</code>) and the number of points
	 *                would be exceeded.
	 */
	public void setPointCollection(PointCollection points);

	/**
	 * Gets a reference to the first point in this geometry collection. This is
	 * a convenience method designed to simplify access to the first point in
	 * the geometry collection where it is assumed that you know that this point
	 * exists. This method will throw an exception if this point collection is
	 * empty.
	 * 
	 * @return First point in this point collection.
	 * @exception InvalidOperationException -
	 *                if the point collection is empty.
	 */
	public Point getStartPoint();

	/**
	 * Gets a reference to last point in this geometry collection. This is a
	 * convenience method designed to simplify access to the last point in the
	 * geometry collection where it is assumed that you know that this point
	 * exists. This method will throw an exception if this point collection is
	 * empty.
	 * 
	 * @return Last point in this point collection.
	 * @exception InvalidOperationException -
	 *                if the point collection is empty.
	 */
	public Point getEndPoint();

	/**
	 * Provides an object that iterates over the points in this point
	 * collection. This is a convenience method that is more efficient than
	 * retrieving the actual point array and iterating over it.
	 * 
	 * @return An iterator that iterates over the points in this point
	 *         collection.
	 */
	public PointIterator iterator();

	/**
	 * Performs a hit test between the input point and a line segment in the
	 * point collection.
	 * 
	 * @param point -
	 *            the point to be hit tested.
	 * @param tolerance -
	 *            the offset applied for the test.
	 * @param result -
	 *            a <code>SegmentHitResult</code> object that stores
	 *            information about the query segment on the point collection.
	 * @param closePath -
	 *            indicates whether to consider the path represented by the
	 *            point collection as closed or open.
	 * @return true if the point and the line segment are within the tolerance
	 *         distance of each other, otherwise false.
	 * @see #segmentHitTest(Point, double, SegmentHitResult)
	 */
	public boolean segmentHitTest(Point point, double tolerance,
			SegmentHitResult result, boolean closePath);

	/**
	 * Applies the affine transformation to this point collection. The
	 * <code>xPoints</code> and <code>yPoints</code> parameters specifies the
	 * output x and y coordinates using integer precision.
	 * 
	 * @param xPoints -
	 *            output array of x coordinates.
	 * @param yPoints -
	 *            output array of y coordinates.
	 * @param affine -
	 *            affine transformation object that transforms the coordinates.
	 * @see java.awt.geom.AffineTransform
	 */
	public void transform(int[] xPoints, int[] yPoints, AffineTransform affine);

	/**
	 * Indicates whether the geometry is closed. A path is closed if its start
	 * and end points intersect, that is, when the first and last points in the
	 * path are the same.
	 * 
	 * @return true - if the underlying geometry array is closed.
	 */
	public boolean isClosed();

	/**
	 * Determines and returns the convex hull shape object of a point
	 * collection. The convex hull shape is defined as the minimum convex area
	 * that encompasses all the points in the geometry collection. That is, each
	 * interior angle of the shape is never greater than 180 degrees. The first
	 * and last points in the returned polygon are exactly the same.
	 * 
	 * @return convex hull shape that represents the minimum convex area of the
	 *         point collection.
	 */
	public Polygon convexHull();
}
