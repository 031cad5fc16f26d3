package com.esri.mo.cs.geod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;

import org.junit.Test;

/**
 * Every projection of the package projects a point and takes it back, with a false origin, on a
 * sphere and on the WGS 1984 ellipsoid; the projection classes' own main methods do the same.
 */
public class ProjectionTest {

	/**
	 * A non-zero false origin checks that it is added going forward and taken off on the way back.
	 */
	private static final double FE = 200000.0, FN = 300000.0;

	/** Central meridian and latitude of origin used by the projections below (radians). */
	private static final double LON = -1.3, LAT = 0.5;

	/**
	 * One of each projection with shared parameters. Argument orders differ: the Micronesia aspect
	 * takes LAT last, and ObliqueMercator takes LAT before LON.
	 */
	private static Projection[] projections(Ellipsoid e) throws ValidationException {
		return new Projection[] {
			new AlbersEqualArea(e, LON, LAT, 0.3, 0.7, FE, FN),
			new AzimuthalEquidistantGuamObliqueAspect(e, LON, LAT, FE, FN),
			new AzimuthalEquidistantMicronesiaObliqueAspect(e, LON, FE, FN, LAT),
			new Bonne(e, LON, LAT, FE, FN),
			new Cassini(e, LON, LAT, FE, FN),
			new CylindricalEqualAreaNormalAspect(e, LON, LAT, FE, FN),
			new Eckert1(e, LON, FE, FN), new Eckert2(e, LON, FE, FN), new Eckert3(e, LON, FE, FN),
			new Eckert4(e, LON, FE, FN), new Eckert5(e, LON, FE, FN), new Eckert6(e, LON, FE, FN),
			new EquidistantConic(e, LON, LAT, 0.3, 0.7, FE, FN),
			new EquidistantCylindrical(e, LON, LAT, FE, FN),
			new GallCylindrical(e, LON, FE, FN),
			new Gnomonic(e, LON, LAT, FE, FN),
			new HotineObliqueMercator(e, LON, LAT, 0.6, 0.5, 0.9996, FE, FN),
			new LambertTwoParallels(e, LON, LAT, 0.3, 0.7, FE, FN),
			new Loximuthal(e, LON, LAT, FE, FN),
			new Mercator(e, LON, LAT, FE, FN),
			new MillerCylindrical(e, LON, FE, FN),
			new Mollweide(e, LON, FE, FN),
			new ObliqueMercator(e, LAT, LON, 0.6, 0.5, 0.9996, FE, FN),
			new Orthographic(e, LON, LAT, FE, FN),
			new PolarStereographic(e, LON, LAT, 0.9996, FE, FN),
			new Polyconic(e, LON, LAT, FE, FN),
			new QuarticAuthalic(e, LON, FE, FN),
			new Robinson(e, LON, FE, FN),
			new Sinusoidal(e, LON, FE, FN),
			new Stereographic(e, LON, LAT, 0.9996, FE, FN),
			new TransverseMercator(e, LON, LAT, 0.9996, FE, FN),
			new TwoPointEquidistant(e, LON, LAT, -1.0, 0.3, FE, FN),
			new VanDerGrinten1(e, LON, FE, FN),
			new Winkel1(e, LON, LAT, FE, FN), new Winkel2(e, LON, LAT, FE, FN),
			new WinkelTripel(e, LON, LAT, FE, FN) };
	}

	/**
	 * Forward, then inverse, on the same point; 1e-8 rad is about 6 cm on a 6371 km sphere.
	 */
	private static void roundTrip(Projection p, double lon, double lat) throws CalculationException {
		Point3D point = new Point3D(lon, lat, 0.0);
		p.fromGeographic(point);
		// Built before the inverse overwrites the point, so a failure shows the projected values.
		String where = p.getClass().getSimpleName() + (p.getEllipsoid().isSphere() ? " on a sphere" : "")
				+ " at " + lon + ", " + lat + " (projected " + point.x + ", " + point.y + ")";
		p.toGeographic(point);
		assertEquals(where, lon, point.x, 1e-8);
		assertEquals(where, lat, point.y, 1e-8);
	}

	@Test
	public void everyProjectionTakesBackWhatItProjects() throws Exception {
		// A radius with inverse flattening 0 is the sphere case.
		Ellipsoid[] models = { new Ellipsoid(6371000.0, 0.0), Ellipsoid.WGS84 };
		for (int m = 0; m < models.length; m++) {
			Projection[] all = projections(models[m]);
			for (int i = 0; i < all.length; i++) {
				// Points on both sides of the origin.
				roundTrip(all[i], LON + 0.05, LAT + 0.05);
				roundTrip(all[i], LON - 0.06, LAT - 0.1);
				// On the latitude of origin (Loximuthal's special case).
				roundTrip(all[i], LON + 0.07, LAT);
			}
			// Lambert azimuthal equal area has only ellipsoidal formulas.
			if (!models[m].isSphere()) {
				roundTrip(new LambertAzimuthalEqualArea(models[m], LON, LAT, FE, FN), LON + 0.1, LAT + 0.05);
			}
			// Not in projections(), so it is tried once here on each model.
			roundTrip(new LambertOneParallel(models[m], LON, LAT, 0.9996, FE, FN), LON - 0.06, LAT - 0.1);
			// Standard parallels in the south, where the equidistant conic's radius is negative.
			roundTrip(new EquidistantConic(models[m], LON, -LAT, -0.3, -0.7, FE, FN), LON + 0.05, -LAT - 0.05);
			// The IMW polyconic, on a sheet of its own.
			IMWPolyconic imw = new IMWPolyconic(models[m], LON, LON + 0.035, 0.3, 0.5, FE, FN);
			roundTrip(imw, LON + 0.1, 0.45);
			roundTrip(imw, LON - 0.05, 0.2);
			// The polar aspects, around their pole.
			roundTrip(new AzimuthalEquidistantNorthPolarAspect(models[m], LON, FE, FN), LON + 0.3, 1.2);
			roundTrip(new AzimuthalEquidistantSouthPolarAspect(models[m], LON, FE, FN), LON - 0.3, -1.2);
		}
	}

	@Test
	public void theCentreOfAnAzimuthalOrObliqueProjectionIsItsFalseOrigin() throws Exception {
		Ellipsoid[] models = { new Ellipsoid(6371000.0, 0.0), Ellipsoid.WGS84 };
		for (int m = 0; m < models.length; m++) {
			Projection[] centred = {
				new AzimuthalEquidistantGuamObliqueAspect(models[m], LON, LAT, FE, FN),
				new AzimuthalEquidistantMicronesiaObliqueAspect(models[m], LON, FE, FN, LAT),
				new ObliqueMercator(models[m], LAT, LON, 0.6, 0.5, 0.9996, FE, FN),
				new Orthographic(models[m], LON, LAT, FE, FN),
				new Gnomonic(models[m], LON, LAT, FE, FN) };
			for (int i = 0; i < centred.length; i++) {
				Point3D p = new Point3D(LON, LAT, 0.0);
				centred[i].fromGeographic(p);
				// To 1e-6 m, in metres.
				assertEquals(centred[i].getClass().getSimpleName(), FE, p.x, 1e-6);
				assertEquals(centred[i].getClass().getSimpleName(), FN, p.y, 1e-6);
			}
		}
	}

	/**
	 * Forward values worked out with the published formulas (Snyder, Map Projections: A Working
	 * Manual) for the point 1.2 W rad, 0.55 N rad.
	 */
	@Test
	public void projectsWhereThePublishedFormulasPutThePoint() throws Exception {
		// The point -1.2, 0.55 lies 0.1 rad east of LON and 0.05 rad north of LAT. Columns:
		// projection, easting, northing.
		Object[][] cases = {
			{ new WinkelTripel(new Ellipsoid(6371000.0, 0.0), LON, LAT, FE, FN), 765306.4196770946, 3804718.639148897 },
			{ new Mercator(Ellipsoid.WGS84, LON, LAT, FE, FN), 760165.3086884245, 3529514.2797018997 },
			{ new Polyconic(Ellipsoid.WGS84, LON, LAT, FE, FN), 744001.9585302258, 631793.4513306351 },
			{ new AlbersEqualArea(Ellipsoid.WGS84, LON, LAT, 0.3, 0.7, FE, FN), 733668.1238281354, 636477.0091569964 },
			{ new Cassini(Ellipsoid.WGS84, LON, LAT, FE, FN), 744001.2345523738, 631836.7779650873 },
			{ new LambertOneParallel(new Ellipsoid(6371000.0, 0.0), LON, LAT, 0.9996, FE, FN), 743403.5826533649, 631584.8351875596 } };
		for (int i = 0; i < cases.length; i++) {
			Projection p = (Projection) cases[i][0];
			// A new point for each case, because fromGeographic overwrites it.
			Point3D point = new Point3D(-1.2, 0.55, 0.0);
			p.fromGeographic(point);
			assertEquals(p.getClass().getSimpleName(), ((Double) cases[i][1]).doubleValue(), point.x, 1e-3);
			assertEquals(p.getClass().getSimpleName(), ((Double) cases[i][2]).doubleValue(), point.y, 1e-3);
		}
	}

	/**
	 * Points more than 90 degrees of longitude from the central meridian, projected by PROJ's cs2cs,
	 * come back in their own quadrant: ETRS89 LAEA Europe (3035), World Bonne, Bonne on a sphere.
	 */
	@Test
	public void theInverseKeepsTheQuadrantFarFromTheCentralMeridian() throws Exception {
		GeodeticDatabase db = GeodeticDatabase.getDatabase();
		// Columns: projection, easting, northing, and the expected longitude and latitude in
		// degrees.
		Object[][] cases = {
			{ db.getCoordinateSystem(3035).getProjection(), 5501080.131668, 7319855.404903, 100.0, 80.0 },
			{ db.getCoordinateSystem(3035).getProjection(), 1474909.476717, 9038837.743029, -120.0, 60.0 },
			{ db.getCoordinateSystem("World", "WORLD_BONNE").getProjection(), 9202169.360303, 4526044.636922, 140.0, 10.0 },
			{ new Bonne(new Ellipsoid(6371000.0, 0.0), 0.0, Math.toRadians(60), 0.0, 0.0), 9201702.337492, 4496924.007761, 140.0, 10.0 } };
		for (int i = 0; i < cases.length; i++) {
			Projection p = (Projection) cases[i][0];
			Point3D point = new Point3D(((Double) cases[i][1]).doubleValue(), ((Double) cases[i][2]).doubleValue(), 0.0);
			p.toGeographic(point);
			// toGeographic gives radians, compared in degrees to 1e-6.
			assertEquals(p.getClass().getSimpleName(), ((Double) cases[i][3]).doubleValue(), Math.toDegrees(point.x), 1e-6);
			assertEquals(p.getClass().getSimpleName(), ((Double) cases[i][4]).doubleValue(), Math.toDegrees(point.y), 1e-6);
		}
		// A standard parallel in the south, where Bonne's radius is negative.
		roundTrip(new Bonne(Ellipsoid.WGS84, 0.0, -0.7, FE, FN), -2.4, -0.2);
		// On a sphere only a pole has no longitude: a point on the equator keeps its own.
		roundTrip(new Bonne(new Ellipsoid(6371000.0, 0.0), 0.0, Math.toRadians(60), FE, FN), 2.0, 0.0);
	}

	/**
	 * A geographic WGS 1984 system in degrees; the unit's value is one degree in radians.
	 */
	private static final String WGS84_WKT = "GEOGCS[\"GCS_WGS_1984\",DATUM[\"D_WGS_1984\",SPHEROID[\"WGS_1984\",6378137.0,298.257223563]],"
			+ "PRIMEM[\"Greenwich\",0.0],UNIT[\"Degree\",0.0174532925199433]]";

	/**
	 * Names and values are paired by index; the parameters follow in the given order, and the unit
	 * is the metre.
	 */
	private static String projected(String projection, String[] names, double[] values) {
		StringBuffer wkt = new StringBuffer("PROJCS[\"test\",").append(WGS84_WKT).append(",PROJECTION[\"").append(projection).append("\"],");
		for (int i = 0; i < names.length; i++) {
			wkt.append("PARAMETER[\"").append(names[i]).append("\",").append(values[i]).append("],");
		}
		return wkt.append("UNIT[\"Meter\",1.0]]").toString();
	}

	/**
	 * Projects the same point with both; they must agree to 1 mm.
	 */
	private static void projectsLike(Projection expected, String wkt, double lon, double lat) throws Exception {
		ReferencedCoordinateSystem cs = PEFactory.createCoordSys(wkt);
		Point3D a = new Point3D(lon, lat, 0.0), b = new Point3D(lon, lat, 0.0);
		expected.fromGeographic(a);
		cs.getProjection().fromGeographic(b);
		assertEquals(wkt, a.x, b.x, 1e-3);
		assertEquals(wkt, a.y, b.y, 1e-3);
	}

	/** Systems written as WKT (PEFactory) project as the same systems built from their values. */
	@Test
	public void wktSystemsProjectAsTheSameSystemsBuiltDirectly() throws Exception {
		// Degrees to radians; the WKT takes degrees, the constructors take radians.
		double d = Math.PI / 180.0;
		// geographic: radians out in the system's degrees
		ReferencedCoordinateSystem geographic = PEFactory.createCoordSys(WGS84_WKT);
		Point3D p = new Point3D(10 * d, 50 * d, 0.0);
		// A geographic system's projection turns radians into its own unit, degrees.
		geographic.getProjection().fromGeographic(p);
		assertEquals(10.0, p.x, 1e-9);
		assertEquals(50.0, p.y, 1e-9);
		projectsLike(new LambertOneParallel(Ellipsoid.WGS84, 10 * d, 52 * d, 0.9996, 1000.0, 2000.0),
				projected("Lambert_Conformal_Conic_1SP",
						new String[] { "Central_Meridian", "Latitude_Of_Origin", "Scale_Factor", "False_Easting", "False_Northing" },
						new double[] { 10, 52, 0.9996, 1000, 2000 }), 12 * d, 50 * d);
		// System 3031 against the same parameters written as WKT, with the standard parallel at 71
		// S.
		projectsLike(GeodeticDatabase.getDatabase().getCoordinateSystem(3031).getProjection(),
				projected("Polar_Stereographic",
						new String[] { "Central_Meridian", "Standard_Parallel_1", "Scale_Factor", "False_Easting", "False_Northing" },
						new double[] { 0, -71, 1, 0, 0 }), 30 * d, -75 * d);
	}

	/** Near a pole Mollweide's Newton iteration ends; at 1.566 rad its step never got under 1e-13. */
	@Test(timeout = 10000)
	public void mollweideProjectsNearThePole() throws Exception {
		// The timeout stops the test if the iteration does not end; 1.566 rad is about 0.005 rad
		// from the pole.
		roundTrip(new Mollweide(new Ellipsoid(6371000.0, 0.0), LON, FE, FN), LON + 2.0, 1.566);
	}

	/** Robinson takes a northing past the pole's, off the map, to the pole. */
	@Test
	public void robinsonTakesANorthingPastThePoleToThePole() throws Exception {
		// 9000000 m above the false northing lies past the pole's northing on this 6371 km sphere.
		Point3D p = new Point3D(FE, FN + 9000000.0, 0.0);
		new Robinson(new Ellipsoid(6371000.0, 0.0), LON, FE, FN).toGeographic(p);
		assertEquals(Math.PI / 2, p.y, 1e-12);
	}

	/**
	 * Each main projects one point and prints it, then prints it back in degrees; the points are
	 * whole or tenth degrees.
	 */
	@Test
	public void theProjectionClassesOwnMainMethodsRoundTrip() throws Exception {
		String[] mains = { "Eckert1", "Eckert2", "Eckert3", "Eckert5", "LambertTwoParallels", "Loximuthal",
				"Polyconic", "QuarticAuthalic", "Robinson", "Stereographic", "TwoPointEquidistant", "Winkel1",
				"Winkel2" };
		// Restored in finally so that a failing main leaves System.out no longer captured.
		PrintStream out = System.out;
		for (int i = 0; i < mains.length; i++) {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			System.setOut(new PrintStream(buffer, true));
			try {
				Method main = Class.forName("com.esri.mo.cs.geod." + mains[i]).getMethod("main", String[].class);
				// Wrapped in Object[] so that the String[] goes in as main's single argument and
				// is not spread as varargs.
				main.invoke(null, new Object[] { new String[0] });
			} finally {
				System.setOut(out);
			}
			// \R matches any line break; each pair is a projected line followed by a line in
			// degrees.
			String[] lines = buffer.toString().trim().split("\\R");
			assertTrue(mains[i] + " printed " + buffer, lines.length >= 2 && lines.length % 2 == 0);
			for (int k = 1; k < lines.length; k += 2) {
				String[] degrees = lines[k].split(",");
				for (int d = 0; d < 2; d++) {
					// Times ten must be whole to within 1e-7, so 52.4 becomes 524.0; this holds
					// each value to a tenth of a degree within 1e-8.
					double value = Double.parseDouble(degrees[d].trim()) * 10.0;
					assertEquals(mains[i] + ": " + lines[k], Math.rint(value), value, 1e-7);
				}
			}
		}
	}
}
