package com.esri.mo.cs.geom;

/**
 * Geometry made of separate points that supports hit testing.
 */
public interface MultiPoint extends FeatureGeometry, HitTest
{
	/**
	 * Get the collection of points defining the multipoint.
	 * 
	 * @return PointCollection The collection of points defining this multipoint.
	 */
	public PointCollection getPoints();
	
	/**
	 * Get a reference to a point.
	 * 
	 * @param		pointIndex		The index of the point in the multipoint.
	 * 
	 * @return			A point reference.
	 */
	public Point getPoint(int pointIndex);
}
