package com.esri.mo.cs.geom;

/**
 * Class for polyline geometry type.
 */

public interface Polyline extends FeatureGeometry, HitTest, SegmentHitTest {

	/**
	 * Gets the path from a specified index.
	 * 
	 * @param pathIndex
	 *            - index of the path to be retrieved.
	 * @return path that is located at the input path index. This method may
	 *         return <code>null</code> if this polyline is empty.
	 * @exception IndexOutOfBoundsException -
	 *                if the given path index is negative or greater than or
	 *                equal to the size of the path array.
	 */
	public Path getPath(int pathIndex);

	/**
	 * Returns an array of copies of this polyline geometry with the paths stored
	 * in the polyline.
	 * 
	 * @return Path array returned exchanged for the polyline's path array or
	 *         <code>null</code> if this polyline does not have any paths.
	 */
	public Path[] getPaths();

	/**
	 * Gets the point from the specified point index along the specified path
	 * index.
	 * 
	 * @param pathIndex
	 *            - the path index. The first path has index 0.
	 * @param pointIndex
	 *            - the index along the path of the requested point.
	 * @return the point at the input path and point indexes. Note that this
	 *         method may return <code>null</code> if the point does not exist.
	 * @exception IndexOutOfBoundsException -
	 *                if the argument path index is not between 0 and
	 *                getPathCount() or if the point index is not between 0 and
	 *                getPointCount().
	 */
	public Point getPoint(int pathIndex, int pointIndex);

	/**
	 * @return Perimeter of line in units. The perimeter of a line is the sum of
	 *         the length of all the segments that make up all paths in the line
	 *         geometry.
	 */
	public double getPerimeter();

}
