/*
 * Tests that an overview component shows layers named to it, keeps its frame on the main Map's
 * extent, pans the Map when the frame is dragged, and drops its image once a layer is removed. A
 * vertex-delete check on a polygon select tool is included. Each test gets a fresh fixture, Map,
 * overview and temporary folder from setUp, and the fixture is disposed afterwards. The fixture is
 * settled before images or frame bounds are read.
 */
package com.esri.mo.ui.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.esri.mo.cs.geom.Envelope;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Overview map: the OverviewMap shows the layers it is given by name, its frame follows
 * the main Map's extent, and dragging the frame pans the Map. Also the vertex editor of a
 * PersistentSelectPoly on the same Map.
 */
public class OverviewMapTest {

	/** The corners of a 10 by 10 square and its centre. */
	private static final double[][] SQUARE = { { 0, 0 }, { 10, 0 }, { 10, 10 }, { 0, 10 }, { 5, 5 } };

	/**
	 * Gives each test its own folder for the point datasets it writes.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private MapFixture fixture;
	private Map map;
	private OverviewMap overview;

	@Before
	public void setUp() throws Exception {
		fixture = new MapFixture(200, 200);
		map = fixture.map;
		overview = new OverviewMap();
		fixture.frame.getContentPane().add(overview, java.awt.BorderLayout.EAST);
		// At 100 by 100 pixels the 10-unit square maps to 10 pixels per unit, which the pixel
		// rectangles below rely on.
		overview.setSize(100, 100);
	}

	@After
	public void tearDown() {
		fixture.dispose();
	}

	/**
	 * Allows one pixel either way, so rounding between world and pixel coordinates does not fail a
	 * test.
	 */
	private void assertBounds(Rectangle expected, Rectangle actual) {
		assertEquals("x of " + actual, expected.x, actual.x, 1);
		assertEquals("y of " + actual, expected.y, actual.y, 1);
		assertEquals("width of " + actual, expected.width, actual.width, 1);
		assertEquals("height of " + actual, expected.height, actual.height, 1);
	}

	/**
	 * Counts every pixel that is not pure white, so any drawn point raises the count above zero.
	 */
	private static int countDrawn(java.awt.image.BufferedImage image) {
		int white = java.awt.Color.white.getRGB();
		int n = 0;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if (image.getRGB(x, y) != white)
					n++;
		return n;
	}

	private void mouse(int id, int x, int y) {
		// Button 1 is reported as held for presses and drags but not on release, when the button
		// has just come up.
		int mods = id == MouseEvent.MOUSE_RELEASED ? 0 : InputEvent.BUTTON1_DOWN_MASK;
		overview.dispatchEvent(new MouseEvent(overview, id, System.currentTimeMillis(), mods, x, y, 1, false,
				MouseEvent.BUTTON1));
	}

	@Test
	public void frameTracksTheMapAndDraggingItPansTheMap() throws Exception {
		// The overview is bound to the Map only after the layer exists, so addLayer by name finds
		// it straight away.
		com.esri.mo.map.dpy.Layer layer = fixture.addDataset(MapFixture.writePoints(tmp.getRoot(), "square", SQUARE));
		overview.setMap(map);
		overview.addLayer(layer.getName());
		assertTrue(overview.layerExists(layer));
		Envelope shown = overview.getOverviewExtent();
		assertEquals(0, shown.x, 1e-9);
		assertEquals(10, shown.width, 1e-9);
		fixture.settle();
		assertTrue("the points are drawn", countDrawn(overview.getBaseImage()) > 0);

		// The lower left quarter of the square is the lower left quarter of the overview.
		map.setExtent(new Envelope(0, 0, 5, 5));
		fixture.settle();
		// Extent (0,0,5,5) is x 0–5 and y 0–5 of the 10 by 10 square; pixel y runs downward, so
		// the frame lies at x 0–50, y 50–100.
		assertBounds(new Rectangle(0, 50, 50, 50), overview.getFrameBounds());

		// Dragging the frame to the upper right quarter moves the Map there.
		mouse(MouseEvent.MOUSE_PRESSED, 25, 75);
		mouse(MouseEvent.MOUSE_DRAGGED, 50, 50);
		mouse(MouseEvent.MOUSE_DRAGGED, 75, 25);
		mouse(MouseEvent.MOUSE_RELEASED, 75, 25);
		fixture.settle();
		Envelope extent = map.getExtent();
		// A move of +50 and −50 pixels is +5 and +5 world units, so the extent should become
		// (5,5,5,5) within a small tolerance.
		assertEquals(5, extent.x, 0.2);
		assertEquals(5, extent.y, 0.2);
		assertEquals(5, extent.width, 0.2);
		assertBounds(new Rectangle(50, 0, 50, 50), overview.getFrameBounds());
	}

	@Test
	public void polySelectToolLeavesATriangleWhenAVertexIsDeleted() throws Exception {
		fixture.addDataset(MapFixture.writePoints(tmp.getRoot(), "square", SQUARE));
		PersistentSelectPoly poly = new PersistentSelectPoly();
		poly.setMap(map);
		PolySelectTool tool = new PolySelectTool(poly, null);
		tool.setMap(map);
		com.esri.mo.data.feat.BaseFeature feature = new com.esri.mo.data.feat.BaseFeature();
		com.esri.mo.data.feat.BaseFields fields = new com.esri.mo.data.feat.BaseFields();
		fields.addField(com.esri.mo.data.feat.Field.ShapeField);
		feature.setFields(fields);
		com.esri.mo.cs.geom.Polygon triangle = new com.esri.mo.cs.geom.BasePolygon(new com.esri.mo.cs.geom.BaseRing(
				new com.esri.mo.cs.geom.BasePointsArray(new double[] { 0, 10, 5 }, new double[] { 0, 0, 10 })));
		feature.setValues(new Object[] { triangle });
		tool.setElement(new com.esri.mo.map.dpy.BaseFeatureElement(feature));
		// A press on the corner (10, 0) selects that vertex for the Delete Vertex action.
		java.awt.Point corner = map.transformWorldToPixel(10, 0);
		tool.mousePressed(new MouseEvent(map, MouseEvent.MOUSE_PRESSED, 0, 0, corner.x, corner.y, 1, false));
		new PointDeleteAction(tool, null).actionPerformed(null);
		assertEquals(4, triangle.getRing(0).getPoints().size());
	}

	@Test
	public void aLayerNamedBeforeTheMapHasItIsShownOnceAdded() throws Exception {
		overview.setMap(map);
		overview.addLayer("later");
		// The Map has no layer of that name yet, so nothing is shown and the name stays pending.
		assertEquals(0, overview.getLayerCount());
		assertNotNull(OverviewMap.getPendingLayers(overview).get("later"));

		com.esri.mo.map.dpy.Layer layer = fixture.addDataset(MapFixture.writePoints(tmp.getRoot(), "later", SQUARE));
		assertEquals("later", layer.getName());
		// Adding the dataset to the Map is enough for the overview to show it; no further call on
		// the overview is made.
		assertEquals(1, overview.getLayerCount());
		assertTrue(OverviewMap.getPendingLayers(overview).isEmpty());

		// Taking the layer off the Map takes it off the overview too.
		map.getLayerset().removeLayer(layer);
		fixture.settle();
		assertEquals(0, overview.getLayerCount());
		assertFalse(overview.layerExists(layer));
	}

	@Test
	public void aLayerRemovedFromTheOverviewIsNoLongerShown() throws Exception {
		com.esri.mo.map.dpy.Layer layer = fixture.addDataset(MapFixture.writePoints(tmp.getRoot(), "square", SQUARE));
		overview.setMap(map);
		overview.addLayer(layer);
		fixture.settle();
		assertTrue("the points are drawn", countDrawn(overview.getBaseImage()) > 0);

		// removeLayer returns true here because the layer was shown; the base image should then be
		// all white.
		assertTrue(overview.removeLayer(layer));
		fixture.settle();
		assertEquals(0, countDrawn(overview.getBaseImage()));
	}
}
