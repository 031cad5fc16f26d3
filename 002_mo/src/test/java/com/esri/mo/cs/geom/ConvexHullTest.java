package com.esri.mo.cs.geom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The convex hull of a multipoint, also where its leftmost point is its lowest and its rightmost
 * its highest, so that only two distinct extreme points exist.
 */
public class ConvexHullTest {

	/**
	 * Wraps the coordinate arrays as one multipoint; both arrays must have the same length.
	 */
	private static MultiPoint points(double[] x, double[] y) {
		return new BaseMultiPoint(new BasePointsArray(x, y));
	}

	@Test
	public void theHullOfATriangleWithTwoExtremePointsIsTheTriangle() {
		// (0,0) is leftmost and lowest, (10,10) rightmost and highest.
		Polygon hull = points(new double[] { 0, 10, 3 }, new double[] { 0, 10, 7 }).convexHull();
		// Shoelace area of (0,0), (10,10), (3,7) is 0.5 * (10*7 - 3*10) = 20. The absolute value
		// keeps the check independent of the sign getArea gives for the ring's direction.
		assertEquals(20.0, Math.abs(hull.getArea()), 1e-9);
	}

	@Test
	public void theHullEnclosesEveryPoint() {
		double[] x = { 5, 8, 3, 9, 9, 3, 7, 6, 8 };
		double[] y = { 6, 6, 1, 7, 6, 5, 3, 5, 3 };
		Polygon hull = points(x, y).convexHull();
		// Corners (3,1), (8,3), (9,6), (9,7) and (3,5).
		assertEquals(22.5, Math.abs(hull.getArea()), 1e-9);
		// Relation code 2 is disjoint, so every input point, corners included, must lie inside the
		// hull or on its boundary.
		for (int i = 0; i < x.length; i++)
			assertTrue(hull.clem_relatePoint(x[i], y[i]) != 2);
	}

	@Test
	public void pointsOnOneLineHaveNoHull() {
		// Collinear points, and two equal points, give no polygon at all rather than one of zero
		// area.
		assertNull(points(new double[] { 1, 3, 2 }, new double[] { 1, 3, 2 }).convexHull());
		assertNull(points(new double[] { 1, 1 }, new double[] { 1, 1 }).convexHull());
	}
}
