package com.esri.mo.cs.geom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Points, lines, polygons and envelopes: their relations, sizes, distances and buffers.
 */
public class GeometryTest {

	static Polygon square(double x, double y, double size) {
		return new BasePolygon(new BaseRing(new BasePointsArray(new double[] { x, x, x + size, x + size, x },
				new double[] { y, y + size, y + size, y, y })));
	}

	static Polyline line(double[] x, double[] y) {
		return new BasePolyline(new BasePath(new BasePointsArray(x, y)));
	}

	@Test
	public void parcelsRoadsAndWellsRelateMeasureAndBuffer() throws Exception {
		Polygon parcel = square(0, 0, 10), overlapping = square(5, 5, 10), inner = square(2, 2, 3), far = square(20, 20, 5);
		Polyline road = line(new double[] { -5, 15 }, new double[] { 5, 5 });
		Point well = new Point(5, 5);

		assertEquals(100.0, Math.abs(parcel.getArea()), 1e-9);
		assertEquals(40.0, parcel.getOutsidePerimeter(), 1e-9);
		assertEquals(20.0, road.getPerimeter(), 1e-9);

		assertTrue(parcel.clem_overlap(overlapping));
		assertTrue(parcel.clem_contain(inner));
		assertTrue(inner.clem_inside(parcel));
		assertTrue(parcel.clem_disjoint(far));
		assertTrue(road.clem_cross(parcel));
		assertTrue(parcel.clem_contain(well));
		assertEquals(25.0, Math.abs(parcel.intersection(overlapping).getArea()), 1e-9);
		assertEquals(175.0, Math.abs(parcel.union(overlapping).getArea()), 1e-9);

		assertEquals(Math.sqrt(200.0), Math.sqrt(parcel.distanceSqTo(far)), 1e-9);

		Envelope extent = parcel.getEnvelope();
		extent.combineWith(far.getEnvelope());
		assertEquals(0.0, extent.getXMin(), 0.0);
		assertEquals(25.0, extent.getXMax(), 0.0);
		Envelope shared = (Envelope) parcel.getEnvelope().clip(overlapping.getEnvelope());
		assertEquals(5.0, shared.getXMin(), 0.0);
		assertEquals(10.0, shared.getYMax(), 0.0);
		assertFalse(parcel.getEnvelope().clem_disjointEnvelope(shared));

		// Buffers: the square grows by a band of width 1 with round corners, the road by two bands
		// and two half discs, the well by a disc.
		assertEquals(100.0 + 40.0 + Math.PI, Math.abs(parcel.buffer(1.0, 0.001).getArea()), 0.01);
		assertEquals(40.0 + Math.PI, Math.abs(road.buffer(1.0, 0.001).getArea()), 0.01);
		assertEquals(4.0 * Math.PI, Math.abs(well.buffer(2.0, 0.001).getArea()), 0.02);
		assertTrue(road.buffer(1.0, 0.001).clem_contain(new Point(0, 5.9)));
	}

	@Test
	public void aRangeEndingAtTheLastPointIsCopied() {
		double[] x = { 1, 2, 3 }, y = { 4, 5, 6 };
		BasePointsArray whole = new BasePointsArray(x, y, 0, 3);
		assertEquals(3, whole.size());
		assertEquals(3.0, whole.getXAt(2), 0.0);
		BasePointsArray tail = new BasePointsArray(x, y, 1, 2);
		assertEquals(2, tail.size());
		assertEquals(6.0, tail.getYAt(1), 0.0);
	}

	@Test
	public void translateAndScaleLeaveTheTransformTheyStartFrom() {
		Transform start = new BaseTransform(2, 10, 20);
		Transform moved = start.translate(5, 0);
		Transform larger = start.scale(3);
		assertEquals(10.0, start.getTranslateX(), 0.0);
		assertEquals(2.0, start.getScale(), 0.0);
		// The shift is taken in the source units, so 5 at scale 2 moves the result by 10.
		assertEquals(20.0, moved.getTranslateX(), 0.0);
		assertEquals(6.0, larger.getScale(), 0.0);
		assertEquals(10.0, larger.getTranslateX(), 0.0);
	}

	/** Inserting plain points keeps the Z of the points already there; the new ones get Z 0. */
	@Test
	public void insertingPlainPointsKeepsTheZValuesAlreadyThere() {
		MZBasePointsArray points = new MZBasePointsArray(new double[] { 0, 1 }, new double[] { 0, 1 },
				new double[] { 0, 0 }, new double[] { 5, 7 });
		points.insertPoints(1, new Point[] { new Point(2, 2) });
		assertEquals(5.0, points.getZAt(0), 0.0);
		assertEquals(0.0, points.getZAt(1), 0.0);
		assertEquals(7.0, points.getZAt(2), 0.0);
	}

	/** Moving a boundary point inward shrinks the envelope, so equal points compare equal. */
	@Test
	public void movingABoundaryPointInwardShrinksTheEnvelope() {
		BasePointsArray moved = new BasePointsArray(new double[] { 0, 10, 5 }, new double[] { 0, 0, 5 });
		moved.getEnvelope();
		moved.updatePoint(1, new Point(4, 1));
		assertEquals(5.0, moved.getEnvelope().getXMax(), 0.0);
		assertEquals(new BasePointsArray(new double[] { 0, 4, 5 }, new double[] { 0, 1, 5 }), moved);
	}
}
