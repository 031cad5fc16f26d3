package com.esri.mo.cs.geom;

import java.util.ArrayList;

/** 
 * A shape defined by a sequence of segments joined end-to-end.
 * <p>
 * See also: {@link com.esri.mo.cs.geom.Curve}, {@link com.esri.mo.cs.geom.SegmentCollection}, {@link com.esri.mo.cs.geom.Polyline}.
 * @exclude
 */
public interface Path extends Curve
{
	/**
	 * Get the internal points forming the path.
	 * @return The collection of points forming this path.
	 **/
	public PointCollection getPoints();
	
	/**
	 * Get the internal segments collection defining the path.
	 * @return The internal segment collection defining this path.
	 **/
	public SegmentCollection getSegments();

	/**
	 * Determine whether this path is valid.
	 */
	public boolean isValid();

	/**
     * Translate this path by the given amount.
     * @param dx delta x
     * @param dy delta y
     */
	public void translate(double dx, double dy);
	
	/**
	 * Tests whether this path meets the segment from (x1, y1) to (x2, y2).
	 */
	public boolean intersectsLine(double x1, double y1, double x2, double y2);
	
	/**
	 * Returns a relation code from comparing this path with another path.
	 */
	public int pathRelatePath(Path path);
	
	public boolean pathDisjointPath(Path path);
	
	/**
	 * The clem_ methods test spatial relations against the named shape. Boolean forms answer a
	 * single predicate, and int forms return a relation code.
	 */
	public int clem_relateRingBoundary(Ring ring);
	
	public boolean clem_disjointRingBoundary(Ring ring);
	
	public boolean clem_disjointPath(Path path);

	public boolean clem_disjointEnvelope(Envelope envelope);
	
	public int clem_relatePoint(double x, double y);
	
	public boolean clem_disjointPoint(double x, double y);
	
	public boolean clem_touchPoint(double x, double y);
	
	public boolean clem_containPoint(double x, double y);
	
	public boolean crossPath(Path path);
	
	public boolean pathDisjointLine(double x1, double y1, double x2, double y2);
	
	public double getPerimeter();
	
	/**
	 * The distance methods return squared distances, which saves a square root when comparing.
	 */
	public double distanceSqToPoint(double x, double y);
	
	public double distanceSqToLine(double x1, double y1, double x2, double y2);
	
	public double distanceSqToPath(Path multipartPath);
	
	public double distanceSqToEnvelope(Envelope envelope);

	/**
	 * Adds the pieces of this path inside the envelope to result.
	 */
	public void clip(Envelope envelope, ArrayList result);
}
