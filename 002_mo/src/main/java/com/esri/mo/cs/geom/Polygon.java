package com.esri.mo.cs.geom;

/**
 * The interface for the Polygon geometry type. A polygon geometry consists of
 * exterior boundaries, also known as exterior rings, and holes, also known as
 * interior rings. The interior of each of these boundaries is easily defined.
 * 
 * In our model, a Ring is either interior (has a hole) or exterior (does not
 * have a hole), though adjacent exteriors rings can share boundaries and vertex
 * points.
 * 
 * If you query the polygon for an interior ring, you will get only the interior
 * rings associated with that exterior ring. If you query the polygon for an
 * exterior ring, you will get only the exterior rings associated with that
 * interior ring.
 * 
 * A polygon geometry depends on a proper structure based on the orientations.
 * When a polygon is placed in the domain, the rings must be oriented properly,
 * with exterior rings oriented counter-clockwise and holes clockwise.
 */
public interface Polygon extends FeatureGeometry, HitTest, SegmentHitTest {

	/**
	 * Returns a copy of the <code>Ring</code> at this index.
	 * 
	 * @param index
	 *            zero-based index (zero for the first ring).
	 * @return a copy of the <code>Ring</code> at this index.
	 */
	public Ring getRing(int index);

	/**
	 * Returns an array of exterior rings of the polygon.
	 * 
	 * @return an array of exterior rings or null if no exterior rings exist.
	 */
	public Ring[] getExteriorRings();

	/**
	 * Returns an array of interior rings with a given exterior ring.
	 * 
	 * @param exteriorRing
	 *            an exterior ring to query interior rings.
	 * @return an array of interior rings with the given exterior ring, or null
	 *         if no interior rings exist.
	 */
	public Ring[] getInteriorRings(Ring exteriorRing);

	/**
	 * Returns an array of rings that belong to this polygon.
	 * 
	 * @return array of rings for this polygon.
	 */
	public Ring[] getRings();

	/**
	 * Retrieves a <code>Point</code> from the polygon.
	 * 
	 * @param ringIndex
	 *            ring index (0 for the first ring).
	 * @param pointIndex
	 *            point index (0 for the first point).
	 * @return the <code>Point</code> at this ring and point index.
	 */
	public Point getPoint(int ringIndex, int pointIndex);

	/**
	 * Returns the area of the polygon in units squared.
	 * 
	 * @return the area of the polygon in units squared.
	 */
	public double getArea();

	/**
	 * Returns the length of all exterior ring perimeters.
	 * 
	 * @return the length of all exterior ring perimeters.
	 */
	public double getOutsidePerimeter();

	/**
	 * Returns the length of all interior ring perimeters.
	 * 
	 * @return the length of all interior ring perimeters.
	 */
	public double getInsidePerimeter();

	/**
	 * Computes a new polygon that represents the union of two existing
	 * polygons.
	 * 
	 * @param polygon
	 *            the polygon to be joined with this polygon.
	 * @return the result of the union of the two polygons. Note that this
	 *         result may be a multipart polygon. No accurate resolution of
	 *         orientation errors (closed and open loops) is done by this
	 *         function.
	 */
	public Polygon union(Polygon polygon);

	/**
	 * Computes a new polygon that represents the area of one polygon not
	 * overlapped by the area of the other polygon.
	 * 
	 * @param polygon
	 *            the polygon to be subtracted from this polygon.
	 * @return the result of the subtraction of the two polygons. Note that this
	 *         result may be a multipart polygon. No accurate resolution of
	 *         orientation errors (closed and open loops) is done by this
	 *         function.
	 */
	public Polygon subtract(Polygon polygon);

	/**
	 * Returns a new polygon that represents the area intersection of two
	 * existing polygons.
	 * 
	 * @param polygon
	 *            the polygon to intersect with this polygon.
	 * @return the area intersection of the two polygons. Note that this result
	 *         may be a multipart polygon. No accurate resolution of orientation
	 *         errors (closed and open loops) is done by this function.
	 */
	public Polygon intersection(Polygon polygon);

	/**
	 * Returns a new polygon that represents the non-intersecting areas of two
	 * existing polygons.
	 * 
	 * @param polygon
	 *            the polygon to intersect with this polygon.
	 * @return the non-intersecting areas of the two polygons. Note that this
	 *         result may be a multipart polygon. No accurate resolution of
	 *         orientation errors (closed and open loops) is done by this
	 *         function.
	 */
	public Polygon exclusiveOr(Polygon polygon);

}
