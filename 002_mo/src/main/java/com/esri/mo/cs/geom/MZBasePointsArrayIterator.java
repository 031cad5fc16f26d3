/*
 * Walks the given x, y, m and Z arrays, writing the matching Z value into PointZ targets after the
 * superclass fills x, y and m.
 */
package com.esri.mo.cs.geom;

public class MZBasePointsArrayIterator extends MBasePointsArrayIterator
{

	public MZBasePointsArrayIterator(double x[], double y[], double m[], double z[])
	{
		super(x, y, m);
		zValues = z;
	}

	public boolean nextPoint(Point p)
	{
		boolean success = super.nextPoint(p);
		if(p instanceof PointZ)
		{
			((PointZ)p).z = zValues[_pointNum - 1];
		}
		return success;
	}

	private double zValues[];
}
