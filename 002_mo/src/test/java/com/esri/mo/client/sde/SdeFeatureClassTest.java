package com.esri.mo.client.sde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Point;
import com.esri.mo.data.feat.BaseDataID;
import com.esri.mo.data.feat.BaseQueryFilter;
import com.esri.mo.data.feat.BaseSpatialFilter;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.FeatureClass;
import com.esri.mo.data.feat.MapDataset;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.SpatialFilter;
import com.esri.mo.map.dpy.LayerInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules SDE queries rest on: exact area intersection with and without a spatial index, a
 * filter outside the layer, rows whose shape cannot be read, one feature class per shape type,
 * fetching a feature by its id, dates, a refused connection and an instance given as a port
 * number.
 */
public class SdeFeatureClassTest {

	private static final String PARCEL_ROWS = "(objectid, name, opened, shape) VALUES "
			// the square round the query rectangle, without a vertex in it
			+ "(1, 'around', '2001-02-03 04:05:06', " + SdeTestDatabase.polygon(new double[] { 0, 0, 100, 0, 100, 100, 0, 100, 0, 0 }) + "), "
			// a triangle whose envelope holds the rectangle while the triangle misses it
			+ "(2, 'triangle', NULL, " + SdeTestDatabase.polygon(new double[] { 0, 0, 40, 0, 0, 40, 0, 0 }) + "), "
			// a square crossing the rectangle's edge
			+ "(3, 'crossing', NULL, " + SdeTestDatabase.polygon(new double[] { 32, 20, 50, 20, 50, 28, 32, 28, 32, 20 }) + "), "
			// a square far away
			+ "(4, 'far', NULL, " + SdeTestDatabase.polygon(new double[] { 90, 90, 95, 90, 95, 95, 90, 95, 90, 90 }) + ")";

	private static SDE sde;

	@BeforeClass
	public static void load() throws Exception {
		String columns = "objectid integer, name varchar(20), opened timestamp";
		List sql = new ArrayList();
		String[][] parts = { SdeTestDatabase.layer("sde_rule_parcels", columns, 4, true),
				{ "INSERT INTO sde_rule_parcels " + PARCEL_ROWS },
				SdeTestDatabase.layer("sde_rule_parcels_noindex", columns, 4, false),
				{ "INSERT INTO sde_rule_parcels_noindex " + PARCEL_ROWS },
				SdeTestDatabase.layer("sde_rule_mixed", "objectid integer, name varchar(20)", 1 + 4, true),
				{ "INSERT INTO sde_rule_mixed VALUES (1, 'well', " + SdeTestDatabase.point(3, 3) + "), "
						+ "(2, 'field', " + SdeTestDatabase.polygon(new double[] { 0, 0, 9, 0, 9, 9, 0, 0 }) + "), "
						+ "(3, 'broken', '{1, 5, 5, 5, 5}'), "
						+ "(4, 'pump', " + SdeTestDatabase.point(7, 1) + ")" } };
		for (int i = 0; i < parts.length; i++) {
			for (int j = 0; j < parts[i].length; j++) {
				sql.add(parts[i][j]);
			}
		}
		SdeTestDatabase.run((String[]) sql.toArray(new String[sql.size()]));
		sde = SdeTestDatabase.open();
	}

	private static FeatureClass featureClass(String table, int type) {
		LayerInfo[] infos = sde.getLayerInfo();
		for (int i = 0; i < infos.length; i++) {
			if (infos[i].getName().endsWith("." + table) && infos[i].getType() == type) {
				return (FeatureClass) infos[i].getDataset();
			}
		}
		fail("no layer " + table + " of type " + type);
		return null;
	}

	private static SpatialFilter areaFilter(FeatureClass fc, FeatureGeometry env) {
		BaseSpatialFilter filter = new BaseSpatialFilter();
		filter.setSubFields(fc.getFields());
		filter.setGeometry(env);
		filter.setSpatialRelation(SpatialFilter.AREA_INTERSECTION);
		return filter;
	}

	private static String names(FeatureClass fc, QueryFilter filter) {
		Cursor cursor = fc.search(filter);
		assertNotNull(cursor);
		int nameIndex = fc.getFields().findField("name");
		Set names = new TreeSet();
		while (cursor.hasMore()) {
			names.add(((Feature) cursor.next()).getValue(nameIndex));
		}
		return names.toString();
	}

	/** With a spatial index the server tests the shapes; without one the client does. */
	@Test
	public void areaIntersectionKeepsOnlyShapesMeetingTheRectangle() {
		Envelope rect = new Envelope(25, 25, 10, 10);
		FeatureClass indexed = featureClass("sde_rule_parcels", MapDataset.POLYGON);
		assertEquals("[around, crossing]", names(indexed, areaFilter(indexed, rect)));
		FeatureClass plain = featureClass("sde_rule_parcels_noindex", MapDataset.POLYGON);
		assertEquals("[around, crossing]", names(plain, areaFilter(plain, rect)));
	}

	/** A point, whose box has no size, still finds the shapes under it on the indexed layer. */
	@Test
	public void pointSearchFindsTheShapesUnderIt() {
		FeatureClass fc = featureClass("sde_rule_parcels", MapDataset.POLYGON);
		assertEquals("[around, crossing]", names(fc, areaFilter(fc, new Point(33, 21))));
	}

	@Test
	public void filterOutsideTheLayerFindsNothing() {
		FeatureClass fc = featureClass("sde_rule_parcels", MapDataset.POLYGON);
		assertEquals("[]", names(fc, areaFilter(fc, new Envelope(200, 0, 10, 10))));
	}

	/** A mixed layer gives one class per shape type; each skips the other's rows and the unreadable one. */
	@Test
	public void classesOfAMixedLayerReadTheirOwnShapes() {
		FeatureClass points = featureClass("sde_rule_mixed", MapDataset.POINT);
		BaseQueryFilter all = new BaseQueryFilter();
		all.setSubFields(points.getFields());
		assertEquals("[pump, well]", names(points, all));
		FeatureClass polygons = featureClass("sde_rule_mixed", MapDataset.POLYGON);
		all.setSubFields(polygons.getFields());
		assertEquals("[field]", names(polygons, all));
	}

	@Test
	public void featureIsFetchedByItsId() {
		FeatureClass fc = featureClass("sde_rule_parcels", MapDataset.POLYGON);
		Feature f = (Feature) fc.getData(new BaseDataID(sde.toString(), 3));
		assertNotNull(f);
		assertEquals("crossing", f.getValue(f.getFields().findField("name")));
		assertEquals(new Envelope(32, 20, 18, 8), f.getGeometry().getEnvelope());
	}

	/** Stored timestamps are GMT wall-clock times, whatever the local zone; where clauses take them so. */
	@Test
	public void datesAreReadAndQueriedAsGmt() {
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			FeatureClass fc = featureClass("sde_rule_parcels", MapDataset.POLYGON);
			BaseQueryFilter filter = new BaseQueryFilter();
			filter.setSubFields(fc.getFields());
			filter.setWhereClause("opened = {ts '2001-02-03 04:05:06'}");
			Cursor cursor = fc.search(filter);
			assertTrue(cursor.hasMore());
			Feature f = (Feature) cursor.next();
			assertEquals(981173106000L, ((java.util.Date) f.getValue(f.getFields().findField("opened"))).getTime());
			assertTrue(!cursor.hasMore());
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void wrongPasswordIsRefused() {
		try {
			SDE.getLayerSource(SdeTestDatabase.HOST, "port:" + SdeTestDatabase.PORT, SdeTestDatabase.DATABASE,
					SdeTestDatabase.USER, SdeTestDatabase.PASSWORD + "-wrong");
			fail("connected with a wrong password");
		} catch (IOException expected) {
		}
	}

	// an instance given as a plain port number, as the connect dialog's example "5151", connects
	@Test
	public void instanceAsPortNumberConnects() throws IOException {
		SDE plain = SDE.getLayerSource(SdeTestDatabase.HOST, SdeTestDatabase.PORT, SdeTestDatabase.DATABASE,
				SdeTestDatabase.USER, SdeTestDatabase.PASSWORD);
		assertTrue(plain.isConnected());
		plain.disconnect();
	}
}
