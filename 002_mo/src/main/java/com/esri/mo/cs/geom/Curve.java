/*
 * Geometry that has a start point and an end point and reports whether it is closed.
 */
package com.esri.mo.cs.geom;

public interface Curve extends Geometry
{
	public boolean isClosed();
	
	public Point getStartPoint();
	
	public Point getEndPoint();	

}
