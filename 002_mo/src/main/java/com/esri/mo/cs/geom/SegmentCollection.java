package com.esri.mo.cs.geom;

/**
 * The interface for a geometry collection that is composed of Segment objects.
 * All MultiPart geometries (Path, Ring, and MultiPart) use Segment in their
 * implementations.
 * <p>
 * Because a MultiPart is a sequential list of segments, its primary means of
 * interaction with this model is through an index-based protocol. This method
 * of access can prevent unncessary object instantiations. For complex segments,
 * such as Bezier segments using float coordinates many objects must be
 * instantiated to manage the segment using a point-based protocol. For this
 * reason, and others, special clients which can interact with a path's segments
 * using an index-based protocol may want to implement the
 * <code>SegmentCollection</code> interface.
 */
public interface SegmentCollection extends GeometryCollection {

	/**
	 * Gets the segments stored in the underlying geometry.
	 * 
	 * @return The segment array of the underlying geometry. This method will
	 *         never return null.
	 */
	public Segment[] getSegments();

	/**
	 * Returns a segment based on the specified index. This method will return a
	 * null object when the segment does not exist at the specified index value.
	 * 
	 * @param segmentIndex -
	 *            the index of the segment to return.
	 * @return Returns the segment at this index or null if the segment does not
	 *         exist at the specified index value.
	 */
	public Segment getSegment(int segmentIndex)
			throws ArrayIndexOutOfBoundsException;
}
