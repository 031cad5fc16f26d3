/*
 * Registers and fills a four-road line layer through a direct JDBC connection, then opens it
 * through the SDE layer source. The test finds the layer by name suffix and checks its type and
 * extent. It then searches with a where clause combined with an envelope filter. Each run drops
 * and recreates the table, so rows from an earlier run do not carry over.
 */
package com.esri.mo.client.sde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.esri.mo.cs.geom.BasePolyline;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.BaseSpatialFilter;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.FeatureClass;
import com.esri.mo.data.feat.MapDataset;
import com.esri.mo.data.feat.SpatialFilter;
import com.esri.mo.map.dpy.LayerInfo;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

/**
 * Connect to the SDE server (the stand-in's PostgreSQL database), list its layers as the
 * SDE layer editor does, and read features with a where clause and an envelope filter.
 */
public class SdeLayerSourceTest {

	@Test
	public void connectListLayersAndQueryFeatures() throws Exception {
		// Shape type 2 registers a line layer, and true adds the gist index on the shape box.
		SdeTestDatabase.run(SdeTestDatabase.layer("sde_job_roads", "objectid integer, name varchar(20), lanes smallint",
				2, true));
		SdeTestDatabase.run(new String[] {
				"INSERT INTO sde_job_roads VALUES (1, 'Main', 4, " + SdeTestDatabase.line(new double[] { 0, 0, 20, 20 }) + ")",
				"INSERT INTO sde_job_roads VALUES (2, 'Mill', 1, " + SdeTestDatabase.line(new double[] { 5, 0, 5, 30 }) + ")",
				"INSERT INTO sde_job_roads VALUES (3, 'Ring', 2, " + SdeTestDatabase.line(new double[] { 60, 60, 100, 100 }) + ")",
				"INSERT INTO sde_job_roads VALUES (4, 'Quay', 3, " + SdeTestDatabase.line(new double[] { 0, 5, 15, 40 }) + ")" });

		SDE sde = SdeTestDatabase.open();
		LayerInfo roads = null;
		LayerInfo[] infos = sde.getLayerInfo();
		for (int i = 0; i < infos.length; i++) {
			// Listed names carry a prefix before the table name, so the match is on the suffix.
			if (infos[i].getName().endsWith(".sde_job_roads")) {
				roads = infos[i];
			}
		}
		assertNotNull("layer listed", roads);
		assertEquals(MapDataset.LINE, roads.getType());

		FeatureClass fc = (FeatureClass) roads.getDataset();
		// The union of the four line boxes runs from 0,0 to 100,100, given as x, y, width and
		// height.
		assertEquals(new Envelope(0, 0, 100, 100), fc.getExtent());
		BaseSpatialFilter filter = new BaseSpatialFilter();
		filter.setSubFields(fc.getFields());
		filter.setWhereClause("lanes >= 2");
		filter.setGeometry(new Envelope(0, 0, 10, 10));
		// The test is on bounding boxes: Quay's box, x 0 to 15 and y 5 to 40, meets the 0 to 10
		// square, so Quay is kept.
		filter.setSpatialRelation(SpatialFilter.ENVELOPE_INTERSECTION);
		Cursor cursor = fc.search(filter);
		Set names = new TreeSet();
		int nameIndex = fc.getFields().findField("name");
		while (cursor.hasMore()) {
			Feature f = (Feature) cursor.next();
			names.add(f.getValue(nameIndex));
			assertTrue(f.getGeometry() instanceof BasePolyline);
		}
		// Mill has one lane, Ring lies outside the envelope
		assertEquals("[Main, Quay]", names.toString());
	}
}
