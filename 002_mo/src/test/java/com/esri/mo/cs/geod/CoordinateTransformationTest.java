package com.esri.mo.cs.geod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.esri.mo.cs.geom.BasePath;
import com.esri.mo.cs.geom.BasePointsArray;
import com.esri.mo.cs.geom.BasePolygon;
import com.esri.mo.cs.geom.BasePolyline;
import com.esri.mo.cs.geom.BaseRing;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Path;
import com.esri.mo.cs.geom.Polygon;
import com.esri.mo.cs.geom.Polyline;

import org.junit.Test;

/**
 * Geometry taken from WGS 1984 into a projection whose central meridian is not Greenwich: the
 * projection's horizon cuts it at the antimeridian of that meridian, and each piece lands on its
 * own side of the map.
 */
public class CoordinateTransformationTest {

	/**
	 * The antimeridian of 2.5 rad E lies at 2.5 - pi, about -0.64 rad.
	 */
	private static final double CENTRAL_MERIDIAN = 2.5;

	private static ReferencedCoordinateTransformation toMercator() throws Exception {
		ReferencedCoordinateSystem mercator = new ReferencedCoordinateSystemImpl(
				GeographicCoordinateSystem.WGS84_IN_RADIANS, new Mercator(Ellipsoid.WGS84, CENTRAL_MERIDIAN, 0.0, 0.0, 0.0));
		return new ReferencedCoordinateTransformation(ReferencedCoordinateSystemImpl.WGS84_IN_RADIANS, mercator);
	}

	@Test
	public void aLineAcrossTheAntimeridianEndsOnBothEdgesOfTheMap() throws Exception {
		// The easting pi rad from the central meridian: pi * 6378137, about 20037508 m.
		double halfWidth = Math.PI * Ellipsoid.WGS84.semiMajor();
		// From 1 rad W to 0.3 rad W; the antimeridian of 2.5 rad E is at 0.64 rad W.
		Polyline line = new BasePolyline(new BasePath(new BasePointsArray(new double[] { -1.0, -0.3 },
				new double[] { 0.2, 0.2 })));
		Polyline projected = (Polyline) toMercator().transform(line);

		Path[] paths = projected.getPaths();
		assertEquals(2, paths.length);
		// West of the antimeridian is the east end of the map, and the other way round.
		assertEquals((-1.0 - CENTRAL_MERIDIAN + 2 * Math.PI) * Ellipsoid.WGS84.semiMajor(), paths[0].getStartPoint().x, 1e-3);
		assertEquals(halfWidth, paths[0].getEndPoint().x, 1e-3);
		assertEquals(-halfWidth, paths[1].getStartPoint().x, 1e-3);
		// -0.3 - 2.5 = -2.8 rad, about -17.86e6 m. Mercator easting is a times the longitude
		// difference, so 1 mm holds exactly.
		assertEquals((-0.3 - CENTRAL_MERIDIAN) * Ellipsoid.WGS84.semiMajor(), paths[1].getEndPoint().x, 1e-3);
	}

	@Test
	public void aPolygonAcrossTheAntimeridianKeepsItsArea() throws Exception {
		// A closed ring from -1.0 to -0.3 rad of longitude, which straddles the antimeridian at
		// -0.64.
		Polygon box = new BasePolygon(new BaseRing(new BasePointsArray(new double[] { -1.0, -1.0, -0.3, -0.3, -1.0 },
				new double[] { 0.1, 0.3, 0.3, 0.1, 0.1 })));
		FeatureGeometry projected = toMercator().transform(box);

		// A rectangle in Mercator: 0.7 rad of longitude wide, between the northings of 0.1 and 0.3 rad.
		Mercator m = new Mercator(Ellipsoid.WGS84, 0.0, 0.0, 0.0, 0.0);
		// Northing does not depend on the central meridian, so a Greenwich-centred Mercator gives
		// the rectangle's heights.
		Point3D low = new Point3D(0.0, 0.1, 0.0), high = new Point3D(0.0, 0.3, 0.0);
		m.fromGeographic(low);
		m.fromGeographic(high);
		// The pieces' widths add up to 0.7 * 6378137, about 4464696 m, whatever the place of the
		// cut.
		double area = 0.7 * Ellipsoid.WGS84.semiMajor() * (high.y - low.y);
		assertTrue(projected instanceof Polygon);
		assertEquals(2, ((Polygon) projected).getRings().length);
		// Only the magnitude is compared, so the orientation of the rings does not matter.
		assertEquals(area, Math.abs(((Polygon) projected).getArea()), area * 1e-9);
	}
}
