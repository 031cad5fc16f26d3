package com.esri.mo.cs.geom;

/**
 * Provides support for performing hit tests against a geometry's segments.
 */
public interface SegmentHitTest {
	/**
	 * Performs a hit test between the input point and a segment, returning a
	 * Boolean that indicates whether or not the two are within a given
	 * tolerance. Also, some information about the closest point on the segment
	 * is returned in a result class object. If the argument <code>result</code>
	 * is not null, it will be filled-in.
	 * 
	 * @param queryPoint -
	 *            the model point to be tested.
	 * @param tolerance -
	 *            the offset applied to the test.
	 * @param result -
	 *            a class object that stores information about the hit test.
	 * @return true if the point and a segment are within the tolerance distance
	 *         of each other, otherwise false.
	 * @see PointCollection#segmentHitTest(Point, double, SegmentHitResult,
	 *      boolean)
	 */
	public boolean segmentHitTest(Point queryPoint, double tolerance,
			SegmentHitResult result);
}
