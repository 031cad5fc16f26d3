/*
 * Checks the actions of ZoomPanToolBar against a MapFixture Map holding one five-point layer.
 * setUp adds the layer before setMap connects the toolbar, then takes the toolbar's Actions. Each
 * step runs an action by name and settles the fixture before the extent is read. setExtent builds
 * a square Envelope from a lower-left corner and one size.
 */
package com.esri.mo.ui.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.ui.bean.Map;
import com.esri.mo.ui.bean.MapFixture;
import com.esri.mo.ui.cmn.Actions;

import java.awt.event.ActionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Map toolbars: the zoom and pan toolbar of ui.toolbar pans the Map with its actions and
 * keeps the extents for going back and forward.
 */
public class ZoomPanToolBarTest {

	/**
	 * Points spanning 0 to 10 in x and y; the full extent is read from the map, not taken as 10.
	 */
	private static final double[][] SQUARE = { { 0, 0 }, { 10, 0 }, { 10, 10 }, { 0, 10 }, { 5, 5 } };

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private MapFixture fixture;
	private Map map;
	private com.esri.mo.map.dpy.Layer layer;
	private ZoomPanToolBar toolBar;
	private Actions actions;

	@Before
	public void setUp() throws Exception {
		fixture = new MapFixture(200, 200);
		map = fixture.map;
		layer = fixture.addDataset(MapFixture.writePoints(tmp.getRoot(), "square", SQUARE));
		toolBar = new ZoomPanToolBar();
		toolBar.setMap(map);
		actions = toolBar.getActions();
	}

	@After
	public void tearDown() {
		fixture.dispose();
	}

	private void perform(String name) throws Exception {
		// Runs the action directly, with the toolbar as source and the action's name as command.
		actions.getAction(name).actionPerformed(new ActionEvent(toolBar, ActionEvent.ACTION_PERFORMED, name));
		fixture.settle();
	}

	private void setExtent(double x, double y, double size) throws Exception {
		map.setExtent(new Envelope(x, y, size, size));
		fixture.settle();
	}

	@Test
	public void panThenBackAndForward() throws Exception {
		assertTrue(actions.isActionEnabled("ZoomIn"));
		assertTrue(actions.isActionEnabled("ZoomToFullExtent"));
		setExtent(0, 0, 4);

		// Extent at (0,0), size 4: PanEast moves x by half the width, 0 to 2; PanNorth then moves
		// y 0 to 2, width unchanged.
		perform("PanEast");
		assertEquals(2, map.getExtent().x, 1e-6);
		perform("PanNorth");
		assertEquals(2, map.getExtent().y, 1e-6);
		assertEquals(4, map.getExtent().width, 1e-6);
		assertTrue(actions.isActionEnabled("GoPreviousExtent"));
		assertFalse(actions.isActionEnabled("GoNextExtent"));

		// Each pan stored the extent before it: back once gives (2,0), back again (0,0), and only
		// then is Next enabled.
		perform("GoPreviousExtent");
		assertEquals(2, map.getExtent().x, 1e-6);
		assertEquals(0, map.getExtent().y, 1e-6);
		perform("GoPreviousExtent");
		assertEquals(0, map.getExtent().x, 1e-6);
		assertTrue(actions.isActionEnabled("GoNextExtent"));

		perform("GoNextExtent");
		assertEquals(2, map.getExtent().x, 1e-6);
		assertEquals(0, map.getExtent().y, 1e-6);
	}

	@Test
	public void panningEastStopsAtTheFullExtent() throws Exception {
		double xMax = map.getFullExtent().getXMax();
		// A pan of 2 would put x at xMax + 1; the extent instead ends with x equal to xMax.
		setExtent(xMax - 1, 0, 4);
		perform("PanEast");
		assertEquals(xMax, map.getExtent().x, 1e-6);
		// West has no limit.
		perform("PanWest");
		// Two pans of 2 each take x from xMax to xMax - 4.
		perform("PanWest");
		assertEquals(xMax - 4, map.getExtent().x, 1e-6);
	}

	@Test
	public void removingTheLastLayerTurnsTheToolsOffAndForgetsTheExtents() throws Exception {
		setExtent(0, 0, 4);
		perform("PanEast");
		assertTrue(actions.isActionEnabled("GoPreviousExtent"));

		// Removes the only layer, leaving the map empty.
		map.getLayerset().removeLayer(layer);
		fixture.settle();
		assertFalse(actions.isActionEnabled("ZoomIn"));
		assertFalse(actions.isActionEnabled("Pan"));
		assertFalse(actions.isActionEnabled("GoPreviousExtent"));
		assertFalse(actions.isActionEnabled("GoNextExtent"));
	}
}
