package com.esri.mo.cs.geod;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The double (oblique) stereographic projection of this module: the published worked examples,
 * its own main method, and the sphere and polar branches of init.
 */
public class DoubleStereographicTest {

	private static double rad(double degrees) {
		return Utilities.decimalDegreesToRadians(degrees);
	}

	private static double deg(double radians) {
		return Utilities.radiansToDecimalDegrees(radians);
	}

	/** Oblique stereographic example of the EPSG guidance: Amersfoort / RD New on Bessel 1841. */
	@Test
	public void projectsAndUnprojectsTheDutchGridExample() throws Exception {
		Ellipsoid bessel = new Ellipsoid(6377397.155, 299.1528128);
		// rad takes decimal degrees, so degrees, minutes and seconds are summed as d + m/60 +
		// s/3600. For example, 15.5 seconds is about 0.0043056 degrees.
		DoubleStereographic rd = new DoubleStereographic(bessel, rad(5 + 23 / 60.0 + 15.5 / 3600),
				rad(52 + 9 / 60.0 + 22.178 / 3600), 0.9999079, 155000, 463000);
		Point3D p = new Point3D(rad(6), rad(53), 0);

		rd.fromGeographic(p);
		// The tolerance is one millimetre of grid distance.
		assertEquals(196105.283, p.x, 0.001);
		assertEquals(557057.739, p.y, 0.001);

		// The same point is projected back in place; it must recover 6 E, 53 N to 1e-9 degrees.
		rd.toGeographic(p);
		assertEquals(6.0, deg(p.x), 1e-9);
		assertEquals(53.0, deg(p.y), 1e-9);
	}

	@Test
	public void mainRoundTripsItsPoint() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// main prints to System.out, so output is captured with autoflush and restored in finally
		// even if main throws.
		System.setOut(new PrintStream(buffer, true));
		try {
			DoubleStereographic.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// \R matches any line break, so the split works with either platform's separator.
		String[] lines = buffer.toString().trim().split("\\R");
		assertEquals(2, lines.length);
		String[] projected = lines[0].split(",");
		assertEquals(0.0, Double.parseDouble(projected[0]), 1e-6);
		// about 10 degrees of meridian north of the origin at 20 S
		assertEquals(1109311.35, Double.parseDouble(projected[1]), 0.01);
		String[] back = lines[1].split(",");
		assertEquals(-90.0, Double.parseDouble(back[0].trim()), 1e-9);
		assertEquals(-10.0, Double.parseDouble(back[1].trim()), 1e-9);
	}

	/** On a sphere there is no conformal step: the result is the plain stereographic one. */
	@Test
	public void onASphereItIsTheStereographic() throws Exception {
		// For the sphere the second argument is 0, where Bessel takes 299.1528128.
		Ellipsoid sphere = new Ellipsoid(6371000, 0);
		DoubleStereographic ds = new DoubleStereographic(sphere, rad(10), rad(45), 0.9999, 1000, 2000);
		Stereographic st = new Stereographic(sphere, rad(10), rad(45), 0.9999, 1000, 2000);
		// Stereographic is initialised explicitly, while DoubleStereographic is used straight
		// after construction.
		st.init();
		Point3D p = new Point3D(rad(12), rad(47), 0);
		// Two separate points are needed because fromGeographic overwrites its argument in place.
		Point3D q = new Point3D(rad(12), rad(47), 0);

		ds.fromGeographic(p);
		st.fromGeographic(q);
		assertEquals(q.x, p.x, 1e-6);
		assertEquals(q.y, p.y, 1e-6);
	}

	/**
	 * With the origin at a pole the projection is the polar stereographic one: EPSG's universal
	 * polar stereographic example (WGS 84, k0 0.994) in the north, and its mirror image in the south.
	 */
	@Test
	public void polarOriginsGiveThePolarStereographic() throws Exception {
		DoubleStereographic north = new DoubleStereographic(Ellipsoid.WGS84, 0, rad(90), 0.994, 2000000, 2000000);
		Point3D p = new Point3D(rad(44), rad(73), 0);
		north.fromGeographic(p);
		assertEquals(3320416.75, p.x, 0.01);
		assertEquals(632668.43, p.y, 0.01);

		DoubleStereographic south = new DoubleStereographic(Ellipsoid.WGS84, 0, rad(-90), 0.994, 2000000, 2000000);
		Point3D s = new Point3D(rad(44), rad(-73), 0);
		south.fromGeographic(s);
		assertEquals(3320416.75, s.x, 0.01);
		// The southern result mirrors the northern y about the false northing: 2000000 + (2000000
		// - 632668.43) = 3367331.57.
		assertEquals(4000000 - 632668.43, s.y, 0.01);

		// The round trip from the south-pole origin must give back 44 E, 73 S.
		south.toGeographic(s);
		assertEquals(44.0, deg(s.x), 1e-9);
		assertEquals(-73.0, deg(s.y), 1e-9);
	}
}
