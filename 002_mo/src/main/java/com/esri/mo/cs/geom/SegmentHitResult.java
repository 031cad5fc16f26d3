package com.esri.mo.cs.geom;

/**
 * Contains information about the closest point on a curve, such as a segment,
 * to a given input point, and whether such points are within a given tolerance.
 */

public class SegmentHitResult {
	/**
	 * Returns the <code>FeaturePoint</code> closest to this segment.
	 */
	public FeaturePoint start;

	/**
	 * Returns the <code>FeaturePoint</code> of the line that starts with this
	 * segment. For instance, the end point of a segment in point collection
	 * resides of its following segment.
	 */
	public FeaturePoint end;

	/**
	 * Returns the distance between the query point and the segment.
	 */
	public double distance;

	/**
	 * Constructor that creates the <code>start</code> and <code>end</code>
	 * objects as <code>FeaturePoints</code>.
	 */
	public SegmentHitResult() {
		// start and end are never null after construction, so code given this result can write
		// into them without allocating.
		this.start = new FeaturePoint();
		this.end = new FeaturePoint();
	}
}
