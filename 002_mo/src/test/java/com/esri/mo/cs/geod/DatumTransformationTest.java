package com.esri.mo.cs.geod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The seven-parameter (Bursa-Wolf) datum shift takes longitude, latitude and height from one
 * ellipsoid to another, like the other datum transformations; a system needs one only to another
 * datum.
 */
public class DatumTransformationTest {

	/** Earth-centred x, y, z of a point given in radians and metres. */
	private static double[] geocentric(Point3D p, Ellipsoid e) {
		double n = e.semiMajor() / Math.sqrt(1.0 - e.eccentricitySquared() * Math.sin(p.y) * Math.sin(p.y));
		return new double[] { (n + p.z) * Math.cos(p.y) * Math.cos(p.x), (n + p.z) * Math.cos(p.y) * Math.sin(p.x),
				(n * (1.0 - e.eccentricitySquared()) + p.z) * Math.sin(p.y) };
	}

	/**
	 * The position vector example of the EPSG guidance note 7-2: WGS 72 to WGS 84 with a 4.5 m
	 * shift along z, a 0.554" rotation about z and a scale difference of 0.219 ppm.
	 */
	@Test
	public void sevenParameterShiftMovesThePointAsTheEpsgExample() throws Exception {
		Ellipsoid wgs72 = new Ellipsoid(6378135.0, 298.26);
		DatumTransformation shift = new BursaWolf(
				new GeodeticRow(new String[] { "0", "0", "4.5", "0", "0", "0.554", "0.219" }), 0);
		shift.setSourceEllipsoid(wgs72);
		shift.setTargetEllipsoid(Ellipsoid.WGS84);

		Point3D start = new Point3D(Math.toRadians(4.0), Math.toRadians(55.0), 0.0);
		double[] before = geocentric(start, wgs72);
		assertEquals(3657660.66, before[0], 0.01);
		assertEquals(255768.55, before[1], 0.01);
		assertEquals(5201382.11, before[2], 0.01);

		Point3D p = new Point3D(start);
		shift.forward(p);
		double[] after = geocentric(p, Ellipsoid.WGS84);
		assertEquals(3657660.78, after[0], 0.01);
		assertEquals(255778.43, after[1], 0.01);
		assertEquals(5201387.75, after[2], 0.01);

		shift.inverse(p);
		assertEquals(start.x, p.x, 1e-9);
		assertEquals(start.y, p.y, 1e-9);
		assertEquals(start.z, p.z, 1e-3);
	}

	/** NAD 1927 against WGS 1984 needs a datum transformation, WGS 1984 against itself none. */
	@Test
	public void onlyAnotherDatumNeedsATransformation() {
		GeodeticDatabase db = GeodeticDatabase.getDatabase();
		ReferencedCoordinateSystem nad27 = db.getCoordinateSystem(4267), wgs84 = db.getCoordinateSystem(4326);
		assertTrue(nad27.needsDatumTransformation(wgs84));
		assertFalse(wgs84.needsDatumTransformation(db.getCoordinateSystem(4326)));
		// The system's datum is its referenced datum, on the Clarke 1866 ellipsoid.
		assertEquals("NAD27", nad27.getDatum().getName());
		assertEquals(6378206.4, nad27.getDatum().getEllipsoid().semiMajor(), 1e-6);
	}

	/**
	 * The parameter string gives the rotations in arc-seconds, as the row has them, with the
	 * coordinate frame sign (the opposite of the position vector row's).
	 */
	@Test
	public void theParameterStringGivesTheRotationsInArcSeconds() throws Exception {
		String pe = new BursaWolf(new GeodeticRow(
				new String[] { "446.448", "-125.157", "542.06", "0.15", "0.247", "0.842", "-20.489" }), 0).getPEString();
		String[] axes = { "X", "Y", "Z" };
		double[] seconds = { -0.15, -0.247, -0.842 };
		for (int i = 0; i < 3; i++) {
			Matcher m = Pattern.compile(axes[i] + "_Axis_Rotation\",([^\\]]+)\\]").matcher(pe);
			assertTrue(pe, m.find());
			assertEquals(seconds[i], Double.parseDouble(m.group(1)), 1e-12);
		}
	}
}
