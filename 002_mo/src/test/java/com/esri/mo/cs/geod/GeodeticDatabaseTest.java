/*
 * Checks the geodetic database, which a class-level setup fetches once into a static field that
 * every test then reads. The tests look up systems and datums by numeric code and run a UTM zone
 * 33 round trip in degrees. They measure a WGS 1984 to NAD 1927 shift in geocentric metres and
 * compare an Antarctic polar stereographic moved onto NAD 1927 with one built directly. They also
 * confirm that every projection class is both named by a schema and produced by some coordinate
 * system set, and that each category leaf resolves to a real set and key.
 */
package com.esri.mo.cs.geod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The geodetic database loaded from GeodeticDB.txt and cat.txt: lookups by code, a UTM round
 * trip, the NAD 1927 datum shift, every projection class built from its schema, and the chooser's
 * categories.
 */
public class GeodeticDatabaseTest {

	/** Every projection class of this package. */
	private static final String[] PROJECTION_CLASSES = { "AlbersEqualArea",
			"AzimuthalEquidistantGuamObliqueAspect", "AzimuthalEquidistantMicronesiaObliqueAspect",
			"AzimuthalEquidistantNorthPolarAspect", "AzimuthalEquidistantSouthPolarAspect", "Bonne", "Cassini",
			"CylindricalEqualAreaNormalAspect", "Eckert1", "Eckert2", "Eckert3", "Eckert4", "Eckert5", "Eckert6",
			"EquidistantConic", "EquidistantCylindrical", "GallCylindrical", "Gnomonic", "HotineObliqueMercator",
			"IMWPolyconic", "LambertAzimuthalEqualArea", "LambertOneParallel", "LambertTwoParallels",
			"LatLonProjection", "Loximuthal", "Mercator", "MillerCylindrical", "Mollweide", "ObliqueMercator",
			"Orthographic", "PolarStereographic", "Polyconic", "QuarticAuthalic", "Robinson", "Sinusoidal",
			"Stereographic", "TransverseMercator", "TwoPointEquidistant", "VanDerGrinten1", "Winkel1", "Winkel2",
			"WinkelTripel" };

	/**
	 * Shared by every test; it is only valid after load has run, which JUnit guarantees by running
	 * the BeforeClass method first.
	 */
	private static GeodeticDatabase db;

	@BeforeClass
	public static void load() {
		db = GeodeticDatabase.getDatabase();
		// A null database fails the class setup at once, instead of every test failing separately
		// with a NullPointerException.
		assertNotNull("GeodeticDB.txt did not load", db);
	}

	@Test
	public void findsSystemsByCode() {
		ReferencedCoordinateSystem wgs84 = db.getCoordinateSystem(4326);
		ReferencedCoordinateSystem nad83 = db.getCoordinateSystem(4269);
		ReferencedCoordinateSystem nad27 = db.getCoordinateSystem(4267);
		ReferencedCoordinateSystem utm33 = db.getCoordinateSystem(32633);

		// A delta of 0.0 demands the exact value stored in the database, so any rounding while
		// parsing it fails here.
		assertEquals(6378137.0, wgs84.getEllipsoid().semiMajor(), 0.0);
		assertEquals(298.257223563, wgs84.getEllipsoid().inverseFlattening(), 0.0);
		assertTrue(wgs84.getProjection().isLatitudeLongitude());
		assertEquals(0.0, wgs84.getPrimeMeridian().getPrimeMeridian(), 0.0);
		assertEquals(298.257222101, nad83.getEllipsoid().inverseFlattening(), 0.0);
		assertEquals(6378206.4, nad27.getEllipsoid().semiMajor(), 0.0);
		assertEquals(294.9786982, nad27.getEllipsoid().inverseFlattening(), 0.0);
		// The same ID is looked up again below and must name NAD27.
		assertEquals(1173, nad27.getReferencedDatum().getDatumTransformationID());

		assertEquals(32633, utm33.getCoordSysID());
		assertTrue(utm33.getProjection() instanceof TransverseMercator);
		assertEquals("WGS84", utm33.getReferencedDatum().getName());
		assertEquals("METER", utm33.getUnit().getName());

		// Codes of the virtual sets: the North American zones shifted onto NAD 1983 and NAD 1927.
		ReferencedCoordinateSystem nad83utm15 = db.getCoordinateSystem(26915);
		assertEquals(26915, nad83utm15.getCoordSysID());
		assertEquals("NAD83", nad83utm15.getReferencedDatum().getName());
		assertEquals("NAD27", db.getCoordinateSystem(26715).getReferencedDatum().getName());

		assertEquals("NAD27", db.getReferencedDatum(1173).getName());
		// An unknown code gives null rather than throwing.
		assertNull(db.getCoordinateSystem(12345));
	}

	@Test
	public void utmZone33RoundTripsWithinAMillimetre() throws Exception {
		ReferencedCoordinateSystem geographic = db.getCoordinateSystem(4326);
		ReferencedCoordinateSystem utm33 = db.getCoordinateSystem(32633);

		// The central meridian on the equator is the false origin.
		Point3D p = new Point3D(15.0, 0.0, 0.0);
		// convertTo rewrites p in place, in degrees. 15 E is zone 33's central meridian, so on the
		// equator the easting equals the false easting of 500000.
		geographic.convertTo(utm33, p);
		assertEquals(500000.0, p.x, 0.001);
		assertEquals(0.0, p.y, 0.001);

		// Easting and northing from the Krueger series on WGS 1984.
		Point3D start = new Point3D(16.75, 52.4, 0.0);
		p = new Point3D(start);
		geographic.convertTo(utm33, p);
		assertEquals(619060.008, p.x, 0.005);
		assertEquals(5806969.638, p.y, 0.005);
		// A copy of the projected point is kept, because the inverse below overwrites p.
		Point3D projected = new Point3D(p);
		utm33.convertTo(geographic, p);
		// Back in degrees; 1 mm is about 9e-9 degrees of latitude.
		assertEquals(start.y, p.y, 9e-9);
		// A millimetre along the parallel spans more longitude: at 52.4 degrees cos is about 0.61,
		// so the tolerance is about 1.5e-8 degrees.
		assertEquals(start.x, p.x, 9e-9 / Math.cos(Math.toRadians(start.y)));
		// The unprojected point projects to the same place.
		geographic.convertTo(utm33, p);
		assertEquals(projected.x, p.x, 0.001);
		assertEquals(projected.y, p.y, 0.001);
	}

	@Test
	public void wgs1984ToNad1927MovesByThePublishedShift() throws Exception {
		ReferencedCoordinateSystem wgs84 = db.getCoordinateSystem(4326);
		ReferencedCoordinateSystem nad27 = db.getCoordinateSystem(4267);

		Point3D start = new Point3D(-98.5, 39.5, 0.0);
		Point3D p = new Point3D(start);
		// The shift is applied in place to p, with longitude and latitude in degrees.
		wgs84.convertTo(nad27, p);

		// Molodensky, NAD27 to WGS 84 for the contiguous states: dx=-8, dy=160, dz=176 metres, so the
		// geocentric position on Clarke 1866 lies (8, -160, -176) metres from the one on WGS 1984.
		double[] before = geocentric(start, wgs84.getEllipsoid());
		// The start point is placed on WGS 1984 and the shifted point on Clarke 1866. Their
		// difference is the published NAD27-to-WGS 84 shift with its sign reversed.
		double[] after = geocentric(p, nad27.getEllipsoid());
		assertEquals(8.0, after[0] - before[0], 0.05);
		assertEquals(-160.0, after[1] - before[1], 0.05);
		assertEquals(-176.0, after[2] - before[2], 0.05);

		// And back again.
		nad27.convertTo(wgs84, p);
		// A tolerance of 1e-6 degrees is about 0.1 m of latitude, so the inverse shift must undo
		// the forward one almost exactly.
		assertEquals(start.x, p.x, 1e-6);
		assertEquals(start.y, p.y, 1e-6);
	}

	@Test
	public void antarcticPolarStereographicOnNad27ProjectsAsOneBuiltOnClarke1866() throws Exception {
		// A datum on another ellipsoid re-initialises the projection, which stays south.
		ReferencedCoordinateSystem moved = db.getCoordinateSystem("Polar", "ANTARCTIC_POLAR_STEREOGRAPHIC", "NAD27");
		// The reference is built on the ellipsoid of datum 1173, with true scale at -71 degrees
		// and a scale factor of 1.
		Projection built = new PolarStereographic(db.getReferencedDatum(1173).getEllipsoid(), 0.0, Math.toRadians(-71.0), 1.0, 0.0, 0.0);
		Point3D expected = new Point3D(Math.toRadians(30.0), Math.toRadians(-75.0), 0.0);
		built.fromGeographic(expected);
		Point3D p = new Point3D(Math.toRadians(30.0), Math.toRadians(-75.0), 0.0);
		moved.getProjection().fromGeographic(p);
		// Checks the reference projection itself before the moved system is compared against it.
		assertTrue(expected.y > 0.0);
		assertEquals(expected.x, p.x, 0.001);
		assertEquals(expected.y, p.y, 0.001);
	}

	@Test
	public void everyProjectionClassIsBuiltFromTheDatabase() throws Exception {
		Set schemaClasses = new HashSet();
		for (Iterator i = db.getProjectionSchemaTable().iterator(); i.hasNext();) {
			ProjectionSchema schema = (ProjectionSchema) i.next();
			// Column 4 of the schema row holds the simple name of the class the schema should
			// instantiate.
			GeodeticRow row = db.getProjectionSchemaTable().getRow(schema.getName());
			// A class that cannot be loaded would leave a GenericProjection in its place.
			assertEquals(schema.getName(), row.getColumn(4), schema.getExemplar().getClass().getSimpleName());
			schemaClasses.add(row.getColumn(4));
		}

		// Build every coordinate system of every set, as the chooser does.
		Set builtClasses = new HashSet();
		// Iterating each set builds its coordinate systems, so this loop exercises the same
		// construction path as the chooser.
		for (Enumeration e = db.coordSetEnumeration(); e.hasMoreElements();) {
			CoordinateSystemSetTable table = (CoordinateSystemSetTable) e.nextElement();
			for (Iterator i = table.iterator(); i.hasNext();) {
				ReferencedCoordinateSystem system = (ReferencedCoordinateSystem) i.next();
				builtClasses.add(system.getProjection().getClass().getSimpleName());
			}
		}

		List missing = new ArrayList();
		for (int k = 0; k < PROJECTION_CLASSES.length; k++) {
			// A class is reported if it is absent from either the schema names or the built
			// projections, and all missing names are gathered into one failure message.
			if (!schemaClasses.contains(PROJECTION_CLASSES[k]) || !builtClasses.contains(PROJECTION_CLASSES[k]))
				missing.add(PROJECTION_CLASSES[k]);
		}
		assertTrue("not built from the database: " + missing, missing.isEmpty());
	}

	@Test
	public void everyCategoryNamesASetOfTheDatabase() throws Exception {
		List leaves = new ArrayList();
		collectLeaves(db.categoryTree().getRoot(), leaves);
		// Requiring more than 100 leaves keeps an empty or truncated category tree from passing
		// the loop vacuously.
		assertTrue(leaves.size() > 100);
		for (Iterator i = leaves.iterator(); i.hasNext();) {
			CategoryLeafNode leaf = (CategoryLeafNode) i.next();
			CoordinateSystemSetTable table = db.getCoordinateSystemSetTable(leaf.getTable());
			assertNotNull(leaf.getTable(), table);
			// The leaf's key must resolve inside its own table, not just name an existing table.
			assertNotNull(leaf.getKey(), table.getObject(leaf.getKey()));
		}
	}

	private static void collectLeaves(CategoryNode node, List leaves) {
		// children may return null for a node without children, hence the null check before
		// enumerating.
		for (Enumeration e = node.children(); e != null && e.hasMoreElements();) {
			CategoryNode child = (CategoryNode) e.nextElement();
			// A table node is checked on the way down and then descended into like any other
			// non-leaf node.
			if (child instanceof CategoryTableNode)
				assertNotNull(((CategoryTableNode) child).getTable(),
						db.getCoordinateSystemSetTable(((CategoryTableNode) child).getTable()));
			// Leaves are collected without recursion.
			if (child instanceof CategoryLeafNode)
				leaves.add(child);
			else
				collectLeaves(child, leaves);
		}
	}

	/** Geocentric x, y, z of a point given in degrees and metres. */
	private static double[] geocentric(Point3D p, Ellipsoid e) {
		// Takes degrees, unlike the projections' radians, and converts them first.
		double lon = Math.toRadians(p.x), lat = Math.toRadians(p.y);
		// n is the prime vertical radius of curvature at this latitude.
		double n = e.semiMajor() / Math.sqrt(1.0 - e.eccentricitySquared() * Math.sin(lat) * Math.sin(lat));
		// The z term uses n(1 - e²) because the meridian section is an ellipse rather than a
		// circle; height adds along the normal in all three coordinates.
		return new double[] { (n + p.z) * Math.cos(lat) * Math.cos(lon), (n + p.z) * Math.cos(lat) * Math.sin(lon),
				(n * (1.0 - e.eccentricitySquared()) + p.z) * Math.sin(lat) };
	}
}
