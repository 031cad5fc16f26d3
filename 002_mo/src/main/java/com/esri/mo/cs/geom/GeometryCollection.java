/*
 * Geometry made of indexed member geometries, giving their count and access by index.
 */
package com.esri.mo.cs.geom;

public interface GeometryCollection extends Geometry
{
	public int size();
	
	public Geometry getGeometry(int index) throws ArrayIndexOutOfBoundsException;
}
