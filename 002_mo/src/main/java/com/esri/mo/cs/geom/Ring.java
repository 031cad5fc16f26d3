package com.esri.mo.cs.geom;

import java.awt.geom.Point2D;

/**
 * <P>
 * The interface for the ring geometry type. A ring geometry can be
 * characterized as exterior or interior rings depending on whether they bound
 * holes.
 * <P>
 * 
 */
public interface Ring extends Path {

	/**
	 * Returns true if this is an interior ring; otherwise false.
	 * 
	 * @return Boolean indicating whether or not this is an interior ring.
	 * @see #setInterior
	 */
	public boolean isInterior();

	/**
	 * Returns the exterior ring if this interior ring has one; otherwise null.
	 * 
	 * @return the exterior ring or null if it doesn't have one.
	 * @see #setExterior
	 */
	public Ring getExterior();

	/**
	 * Tells if this ring contains the given <code>(x, y)</code> coordinates.
	 * <p>
	 * This method does not include points on the boundary line of the ring in
	 * the containment.
	 * 
	 * @param x
	 *            X coordinate of point.
	 * @param y
	 *            Y coordinate of point.
	 * @return boolean specifying whether or not the point is contained within
	 *         the ring.
	 */
	public boolean contains(double x, double y);

	/**
	 * Tells if this ring contains the given x-y pair of coordinates.
	 * <p>
	 * This method does not include points on the boundary line of the ring in
	 * the containment.
	 * 
	 * @param p
	 *            x-y pair of the point.
	 * @return boolean specifying if the point is contained within the ring.
	 * @see #contains(double,double)
	 */
	public boolean contains(Point2D p);

	/**
	 * Sets whether the ring is an interior ring or exterior ring.
	 * 
	 * @param interior -
	 *            true - to set this ring to an interior ring. false - to set
	 *            this ring to an exterior ring.
	 * @see #isInterior
	 */
	public void setInterior(boolean interior);

	/**
	 * Sets the exterior ring of a given interior ring.
	 * 
	 * @param exterior -
	 *            Ring that should serve as exterior ring of this interior ring.
	 *            If the specified parameter is null, then the exterior ring
	 *            will be removed.
	 * @see #getExterior
	 */
	public void setExterior(Ring exterior);

	/**
	 * Returns the area of a ring in units square. The area is determined from
	 * all the points included in this ring.
	 * 
	 * @return the area of a ring in units square
	 */
	public double getArea();

	/**
	 * Returns the boundary relationship between this ring and the input ring.
	 * Optimized for speed, at the expense of some functionality.
	 * 
	 * @param ring -
	 *            ring to be compared to this ring.
	 * @return RELATE_DISJOINT, if the rings are disjoint, RELATE_OVERLAY if the
	 *         rings' boundaries overlay, RELATE_CONTAIN if this ring contains
	 *         the input ring, or RELATE_WITHIN if this ring is contained by the
	 *         input ring.
	 */
	public int clem_relateRingBoundaries(Ring ring);

	/**
	 * Returns whether or not the boundary of this ring the rings are guaranteed
	 * to be disjoint. It is assumed that neither ring is self-intersecting.
	 * Optimized for speed, at the expense of some functionality.
	 * 
	 * @param ring -
	 *            ring to be compared to this ring.
	 * @return true if the rings are disjoint; false - if there's any chance
	 *         that the rings intersect.
	 */
	public boolean clem_disjointRingBoundaries(Ring ring);

	/**
	 * Returns true if the ring contains this envelope and the boundary of the
	 * ring and the boundary of the envelope do not intersect. False will be
	 * returned if the boundary of the envelope and the boundary of the ring
	 * overlap.
	 * 
	 * @param envelope The envelope.
	 * @return true if the ring contains this envelope and the boundary of the
	 *         ring and the boundary of the envelope do not intersect.
	 */
	public boolean clem_containEnvelope(Envelope envelope);

	/**
	 * Returns the relationship between this ring and the input ring.
	 * 
	 * @param ring -
	 *            ring to be compared to this ring.
	 * @return RELATE_DISJOINT, if the rings are disjoint, RELATE_OVERLAY if the
	 *         rings' boundaries overlay (where they are not required to touch
	 *         each other in a specific tolerance), RELATE_CONTAIN if this ring
	 *         contains the input ring, or RELATE_WITHIN if this ring is
	 *         contained by the input ring.
	 */
	public int clem_relateRing(Ring ring);

	/**
	 * Returns whether or not two rings of the same size have the same boundary.
	 * 
	 * @param ring -
	 *            ring to be compared for equality with this ring.
	 * @return true if the rings are equal; false if the rings are not equal.
	 */
	public boolean clem_equalRing(Ring ring);

}
