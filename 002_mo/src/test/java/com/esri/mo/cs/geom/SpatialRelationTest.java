package com.esri.mo.cs.geom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The Clementini relations where boundaries meet at a single vertex, where a line runs inside or
 * along a polygon, and on the boundaries of points and polygons. Relation codes: 0 inside,
 * 1 touch, 2 disjoint, 3 cross, 4 overlap, 5 equal, 6 contain.
 */
public class SpatialRelationTest {

	private static Polygon polygon(double[] x, double[] y) {
		return new BasePolygon(new BaseRing(new BasePointsArray(x, y)));
	}

	private static Polyline line(double[] x, double[] y) {
		return new BasePolyline(new BasePath(new BasePointsArray(x, y)));
	}

	/** Asserts the relation from both sides. */
	private static void assertRelation(int expected, ClementiniGeometry a, ClementiniGeometry b) {
		assertEquals(expected, a.clem_relate(b));
		// Seen from the other side a relation turns into its inverse, such as contain into inside;
		// the check runs both ways for that reason.
		assertEquals(Clementini.inverseRelate(expected), b.clem_relate(a));
	}

	@Test
	public void polygonsMeetingAtOneVertexTouch() {
		// Both triangles have a corner at (5, 1).
		Polygon a = polygon(new double[] { 0, 2, 5, 0 }, new double[] { 5, 2, 1, 5 });
		// Triangle (6,3), (6,0), (5,1); only the vertex (5,1) is shared with a.
		Polygon b = polygon(new double[] { 6, 6, 5, 6 }, new double[] { 3, 0, 1, 3 });
		assertRelation(1, a, b);
		assertTrue(b.clem_touch(a));

		// A corner of c lies on an edge of d.
		Polygon c = polygon(new double[] { 6, 6, 2, 6 }, new double[] { 3, 2, 3, 3 });
		// The edge of d from (1,4) to (4,1) lies on x + y = 5, which holds c's corner (2,3).
		Polygon d = polygon(new double[] { 4, 1, 1, 4 }, new double[] { 1, 4, 2, 1 });
		assertRelation(1, c, d);
	}

	@Test
	public void aWedgeUnderAStraightEdgeTouchesIt() {
		// The lower edge of the box runs straight through its vertex (0, 0); the wedge's apex sits
		// there from below.
		Polygon box = polygon(new double[] { -2, -2, 2, 2, 0, -2 }, new double[] { 0, 3, 3, 0, 0, 0 });
		// The box's lower edge runs from (2,0) through the vertex (0,0) to (-2,0), so the apex
		// meets a vertex and not just an edge.
		Polygon wedge = polygon(new double[] { -1, 0, 1, -1 }, new double[] { -1, 0, -1, -1 });
		assertRelation(1, box, wedge);
		assertTrue(wedge.clem_touch(box));

		// Through the same vertex from below to above, a strip overlaps and a line crosses.
		Polygon strip = polygon(new double[] { -0.5, -0.5, 0.5, 0.5, -0.5 }, new double[] { -1, 1, 1, -1, -1 });
		// The strip spans y from -1 to 1, so it reaches into the box through that vertex.
		assertRelation(4, box, strip);
		// The vertical line from (0,-1) to (0,1) passes from outside to inside through that
		// vertex.
		assertRelation(3, box, line(new double[] { 0, 0 }, new double[] { -1, 1 }));
	}

	@Test
	public void aLineInsideAPolygonIsContainedEvenWhereItReachesTheBoundary() {
		Polygon square = GeometryTest.square(0, 0, 10);
		// The line runs from the centre (5,5) to (10,5), ending on the right edge.
		Polyline toTheEdge = line(new double[] { 5, 10 }, new double[] { 5, 5 });
		assertRelation(6, square, toTheEdge);
		assertTrue(square.clem_contain(toTheEdge));
		assertTrue(toTheEdge.clem_inside(square));
	}

	@Test
	public void aLineAlongTheBoundaryOnlyTouches() {
		Polygon square = GeometryTest.square(0, 0, 10);
		// The line lies on the left edge x = 0 between y = 2 and y = 8, never inside, so only
		// touch holds.
		Polyline alongTheEdge = line(new double[] { 0, 0 }, new double[] { 2, 8 });
		assertRelation(1, square, alongTheEdge);
		assertFalse(square.clem_contain(alongTheEdge));
		assertFalse(alongTheEdge.clem_inside(square));
	}

	@Test
	public void boundariesOfPointsMultipointsAndPolygons() {
		Polygon square = GeometryTest.square(0, 0, 10);
		// Points (30,30) and (40,40), far outside the square from (0,0) to (10,10).
		MultiPoint wells = new BaseMultiPoint(new BasePointsArray(new double[] { 30, 40 }, new double[] { 30, 40 }));
		// The multipoint is far from the square, so also from its boundary.
		assertTrue(wells.clem_disjoint(square.clem_getBoundary()));
		assertTrue(square.clem_getBoundary().clem_disjoint(wells));

		// A point has an empty boundary, which is disjoint from everything.
		Point p = new Point(5, 5);
		// Code 2 is disjoint.
		assertEquals(2, p.clem_getBoundary().clem_relate(square));
		assertTrue(p.clem_getBoundary().clem_disjoint(square.clem_getBoundary()));
	}
}
