/*
 * Keeps an axis-aligned box of doubles that edges grow point by point and test against each other
 * before any exact intersection is computed.
 */
package com.esri.mo.cs.geom;

class Bounds
{
	double minX;
	double minY;
	double maxX;
	double maxY;

	Bounds() {}

	void initFromPoint(Point pt)
	{
		maxX = minX = pt.x;
		maxY = minY = pt.y;
	}

	final void expandToInclude(Point point)
	{
		if (point.x < minX)
			minX = point.x;
		else if (point.x > maxX)
			maxX = point.x;
		if (point.y < minY)
			minY = point.y;
		else if (point.y > maxY)
			maxY = point.y;
	}

	final void set(double mix, double miy, double mxx, double mxy)
	{
		minX = mix;
		minY = miy;
		maxX = mxx;
		maxY = mxy;
	}

	final boolean intersects(Bounds bounds)
	{
		// Boxes that only touch along a side still intersect, because both tests are strict.
		if (maxX < bounds.minX || minX > bounds.maxX)
			return false;
		else
		if (maxY < bounds.minY || minY > bounds.maxY)
			return false;
		else
			return true;
	}
}
