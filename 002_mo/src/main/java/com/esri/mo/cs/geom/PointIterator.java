package com.esri.mo.cs.geom;

/**
 * Interface used for iterating over sets of Point objects.
 * 
 * @see PointCollection
 */
public interface PointIterator {
	/**
	 * Tests whether or not the iteration has more points. Returns true if the
	 * iteration has more elements.
	 * 
	 * @return boolean If the iteration has more elements.
	 */
	public boolean hasNext();

	/**
	 * Gets the next point in the interation.
	 * 
	 * @param nextPoint
	 *            Next point in the iteration.
	 * @return boolean true if the iteration has more elements.
	 */
	public boolean nextPoint(Point nextPoint);
}
