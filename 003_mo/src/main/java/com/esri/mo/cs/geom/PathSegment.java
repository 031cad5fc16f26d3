/*
 * Stores a path segment with its bounding box and line coefficients, so segments can be ordered by
 * box and tested for crossing by sign tests.
 */
package com.esri.mo.cs.geom;

import com.esri.mo.util.FloatingPointCompare;

final class PathSegment
{
	private final BasePath path;
	double x1, y1;
	double x2, y2;
	double minX, maxX;
	double minY, maxY;

	/**
	 * A·x + B·y + C is zero on the line and changes sign across it; for (0,0)→(2,0), A=0, B=-2,
	 * C=0, so (1,3) gives -6.
	 */
	double lineA, lineB, lineC;

	boolean intersects(PathSegment seg)
	{
		// Segments chained end to start do not count as crossing at their shared point.
		if (x1 == seg.x2 && y1 == seg.y2)
			return false;
		if (x2 == seg.x1 && y2 == seg.y1)
			return false;
		double c1 = seg.lineA * x1 + seg.lineB * y1 + seg.lineC;
		double c2 = seg.lineA * x2 + seg.lineB * y2 + seg.lineC;
		// Both ends strictly on one side of the other line means no crossing; an end on the line
		// counts as one.
		if (FloatingPointCompare.gt(Math.abs(c1), 0.0D) && FloatingPointCompare.gt(Math.abs(c2), 0.0D) && FloatingPointCompare.sameSign(c1, c2))
			return false;
		c1 = lineA * seg.x1 + lineB * seg.y1 + lineC;
		c2 = lineA * seg.x2 + lineB * seg.y2 + lineC;
		if (FloatingPointCompare.gt(Math.abs(c1), 0.0D) && FloatingPointCompare.gt(Math.abs(c2), 0.0D) && FloatingPointCompare.sameSign(c1, c2))
			return false;
		else
			return true;
	}

	/**
	 * Orders by minX, then minY, maxX, maxY; 0 only for identical boxes.
	 */
	int compareTo(PathSegment seg)
	{
		if (minX < seg.minX)
			return -1;
		if (minX > seg.minX)
			return 1;
		if (minY < seg.minY)
			return -1;
		if (minY > seg.minY)
			return 1;
		if (maxX < seg.maxX)
			return -1;
		if (maxX > seg.maxX)
			return 1;
		if (maxY < seg.maxY)
			return -1;
		if (maxY > seg.maxY)
			return 1;
		else
			return 0;
	}

	PathSegment(BasePath path, double x1, double y1, double x2, double y2)
	{
		this.path = path;
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		lineA = y2 - y1;
		lineB = x1 - x2;
		lineC = x2 * y1 - x1 * y2;
		if (x1 < x2) {
			minX = x1;
			maxX = x2;
		} else {
			minX = x2;
			maxX = x1;
		}
		if (y1 < y2) {
			minY = y1;
			maxY = y2;
		} else {
			minY = y2;
			maxY = y1;
		}
	}
}
