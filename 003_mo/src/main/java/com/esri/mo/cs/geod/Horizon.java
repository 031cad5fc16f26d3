package com.esri.mo.cs.geod;

import com.esri.mo.cs.geom.FeatureGeometry;

/**
 * Hidden surface removal area for a projection.
 */
public interface Horizon {
	/**
	 * The number of coordinates in horizon boundary.
	 * @return number of coordinates
	 */
	int size ();

	/**
	 * Clip a geometry against the horizon.
	 * @param geometry geometry to clip
	 * @param mode clipping mode
	 * @return clipped geometry
	 */
	FeatureGeometry clip (FeatureGeometry geometry, int mode);

	/**
	 * Is the point inside the area where a projection is valid?
	 * @param x x coordinate of point
	 * @param y y coordinate of point
	 * @return point is inside area
	 */
	boolean inside (double x, double y);
}
