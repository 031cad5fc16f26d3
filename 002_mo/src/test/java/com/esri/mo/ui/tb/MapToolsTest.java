package com.esri.mo.ui.tb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.ui.bean.Map;
import com.esri.mo.ui.bean.TestMaps;
import com.esri.mo.ui.tool.MeasureTool;
import com.esri.mo.util.Units;

import java.io.File;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Map tools and toolbars: the program's toolbars on a Map holding a point shapefile
 * (corners of the square 0..10 and its centre, shown 400 by 400 pixels, 40 pixels a unit).
 */
public class MapToolsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private JFrame frame;
	private Map map;
	private FeatureLayer layer;
	private File shp;

	@Before
	public void setUp() throws Exception {
		shp = TestMaps.writePoints(tmp.getRoot(), "pts");
		frame = new JFrame();
		map = TestMaps.newMap(frame, 400, 400);
	}

	/** As in the program, the toolbars get the map before the datasets are added. */
	private void addLayer() throws Exception {
		layer = (FeatureLayer) TestMaps.addDataset(map, shp.getPath()).getLayer();
	}

	@After
	public void tearDown() {
		frame.dispose();
	}

	/**
	 * Runs a toolbar action and lets its display events reach the toolbar, as a user's next click
	 * would come after them.
	 */
	private static void act(BaseToolBar bar, String action) throws InterruptedException {
		bar.getActions().actionPerformed(action);
		TestMaps.deliverEvents();
	}

	/** x pixel of a map x in the 0..10 square. */
	private static int px(double x) {
		return (int) Math.round(x * 40);
	}

	/** y pixel of a map y (pixels go down). */
	private static int py(double y) {
		return (int) Math.round((10 - y) * 40);
	}

	@Test
	public void zoomBoxThenBackAndForwardThroughHistory() throws Exception {
		ZoomPanToolBar bar = new ZoomPanToolBar();
		bar.setMap(map);
		addLayer();
		assertTrue(bar.getActions().isActionEnabled(ZoomPanToolBar.ZOOM_IN));
		Envelope start = map.getExtent();

		act(bar, ZoomPanToolBar.ZOOM_IN);
		TestMaps.drag(map, px(2), py(8), px(4), py(6));
		Envelope zoomed = map.getExtent();
		assertEquals(2, zoomed.getWidth(), 1e-6);
		assertEquals(3, zoomed.getCenterX(), 1e-6);
		assertEquals(7, zoomed.getCenterY(), 1e-6);
		assertTrue(bar.getActions().isActionEnabled(ZoomPanToolBar.GO_PREVIOUS_EXTENT));

		act(bar, ZoomPanToolBar.GO_PREVIOUS_EXTENT);
		assertEquals(start.getWidth(), map.getExtent().getWidth(), 1e-6);
		assertTrue(bar.getActions().isActionEnabled(ZoomPanToolBar.GO_NEXT_EXTENT));
		act(bar, ZoomPanToolBar.GO_NEXT_EXTENT);
		assertEquals(2, map.getExtent().getWidth(), 1e-6);

		// Panning east moves the view by half its width.
		act(bar, ZoomPanToolBar.PAN_EAST);
		assertEquals(zoomed.getXMin() + 1, map.getExtent().getXMin(), 1e-6);
	}

	@Test
	public void selectByRectangleSelectsThePointsInTheBox() throws Exception {
		SelectionToolBar bar = new SelectionToolBar();
		bar.setMap(map);
		addLayer();
		bar.setSelectedLayer(layer);
		assertTrue(bar.getActions().isActionEnabled(SelectionToolBar.SELECT));

		bar.getActions().actionPerformed(SelectionToolBar.SELECT_BY_RECTANGLE);
		assertTrue(map.getSelectedTool() != null);
		// A box round the centre point (5,5) and the corner (10,10).
		TestMaps.drag(map, px(4), py(11), px(11), py(4));
		SelectionSet selection = layer.getSelectionSet();
		assertEquals(2, selection.size());
		// The layer tells the toolbar of the selection, which then offers buffer and attributes.
		assertTrue(bar.getActions().isActionEnabled(SelectionToolBar.BUFFER));
		assertTrue(bar.getActions().isActionEnabled(SelectionToolBar.ATTRIBUTES));

		act(bar, SelectionToolBar.CLEAR_SELECTION);
		assertEquals(0, layer.getSelectionSet() == null ? 0 : layer.getSelectionSet().size());
		assertFalse(bar.getActions().isActionEnabled(SelectionToolBar.BUFFER));
	}

	@Test
	public void measureToolAddsUpItsSegments() throws Exception {
		map.setMapUnit(Units.METERS);
		MeasureGeocodeToolBar bar = new MeasureGeocodeToolBar();
		bar.setMap(map);
		addLayer();
		bar.measureByMeters();
		MeasureTool tool = (MeasureTool) map.getSelectedTool();
		// The toolbar clears the measures whenever the map has been drawn again (they are kept in
		// screen pixels), so the first draw has to be over.
		TestMaps.waitForDrawing(map);
		assertSame(tool, map.getSelectedTool());
		assertEquals(5, tool.getMeasureUnit());
		TestMaps.drag(map, px(0), py(0), px(3), py(4));
		TestMaps.drag(map, px(3), py(4), px(3), py(10));
		assertEquals(11, total(tool), 1e-6);
		bar.clearMeasureTotals();
		assertEquals(0, total(tool), 0);
		assertFalse(tool.getMeasureUnit() != 5);
	}

	static double total(MeasureTool tool) throws Exception {
		java.lang.reflect.Field f = MeasureTool.class.getDeclaredField("totalDistance");
		f.setAccessible(true);
		return f.getDouble(tool);
	}

	@Test
	public void zoomClicksZoomOutBoxesAndPanLimits() throws Exception {
		ZoomPanToolBar bar = new ZoomPanToolBar();
		bar.setMap(map);
		addLayer();
		// A click of the zoom in tool halves the extent around the clicked point.
		act(bar, ZoomPanToolBar.ZOOM_IN);
		TestMaps.click(map, px(2), py(8));
		Envelope e = map.getExtent();
		assertEquals(5, e.getWidth(), 1e-6);
		assertEquals(2, e.getCenterX(), 1e-6);
		assertEquals(8, e.getCenterY(), 1e-6);
		// Zooming out into a box a quarter of the view's width makes the view four times wider,
		// centred on the box. 400 pixels now show 5 units: 80 per unit.
		act(bar, ZoomPanToolBar.ZOOM_OUT);
		TestMaps.drag(map, 150, 150, 250, 250);
		e = map.getExtent();
		assertEquals(20, e.getWidth(), 1e-6);
		assertEquals(2, e.getCenterX(), 1e-6);
		assertEquals(8, e.getCenterY(), 1e-6);

		// Zoom to full extent shows the data with a margin of 5 percent.
		act(bar, ZoomPanToolBar.ZOOM_TO_FULL_EXTENT);
		e = map.getExtent();
		assertEquals(10.5, e.getWidth(), 1e-6);
		assertEquals(5, e.getCenterX(), 1e-6);
		// Panning north stops with the bottom of the view at the top of the data; south goes on.
		act(bar, ZoomPanToolBar.PAN_NORTH);
		act(bar, ZoomPanToolBar.PAN_NORTH);
		act(bar, ZoomPanToolBar.PAN_NORTH);
		assertEquals(10, map.getExtent().getYMin(), 1e-6);
		double y = map.getExtent().getYMin();
		act(bar, ZoomPanToolBar.PAN_SOUTH);
		assertEquals(y - 5.25, map.getExtent().getYMin(), 1e-6);
		// Each of these steps went into the history.
		act(bar, ZoomPanToolBar.GO_PREVIOUS_EXTENT);
		assertEquals(10, map.getExtent().getYMin(), 1e-6);
	}

	@Test
	public void panToolDragsAndRightButtonZoomsToBox() throws Exception {
		ZoomPanToolBar bar = new ZoomPanToolBar();
		bar.setMap(map);
		addLayer();
		act(bar, ZoomPanToolBar.PAN);
		Envelope start = map.getExtent();
		// The pan tool follows a left drag: 40 pixels right and 80 down move the view 1 unit west
		// and 2 units north.
		TestMaps.drag(map, 200, 200, 240, 280);
		Envelope e = map.getExtent();
		assertEquals(start.getXMin() - 1, e.getXMin(), 1e-6);
		assertEquals(start.getYMin() + 2, e.getYMin(), 1e-6);
		assertEquals(start.getWidth(), e.getWidth(), 1e-6);
		// With the right button the same tool zooms to the dragged box.
		java.awt.Point from = map.transformWorldToPixel(2, 8);
		java.awt.Point to = map.transformWorldToPixel(4, 6);
		TestMaps.mouse(map, java.awt.event.MouseEvent.MOUSE_PRESSED, from.x, from.y, java.awt.event.MouseEvent.BUTTON3);
		TestMaps.mouse(map, java.awt.event.MouseEvent.MOUSE_DRAGGED, to.x, to.y, java.awt.event.MouseEvent.BUTTON3);
		TestMaps.mouse(map, java.awt.event.MouseEvent.MOUSE_RELEASED, to.x, to.y, java.awt.event.MouseEvent.BUTTON3);
		e = map.getExtent();
		assertEquals(2, e.getWidth(), 0.05);
		assertEquals(3, e.getCenterX(), 0.05);
	}

	@Test
	public void identifyListsTheClickedFeatureUnderItsLayer() throws Exception {
		SelectionToolBar bar = new SelectionToolBar();
		bar.setMap(map);
		addLayer();
		bar.setSelectedLayer(layer);
		bar.getActions().actionPerformed(SelectionToolBar.IDENTIFY);
		TestMaps.click(map, px(5), py(5));
		// Pick events are delivered on the event dispatcher's own thread.
		com.esri.mo.ui.qry.Identify identify = null;
		for (int i = 0; i < 250 && identify == null; i++) {
			Thread.sleep(20);
			identify = SelectionToolBar.getIdentify(bar);
		}
		assertTrue("the identify results come up", identify != null);
		try {
			Thread.sleep(100);
			flushEvents();
			assertEquals(1, identify.getList().getModel().getSize());
			assertEquals("P4", identify.getList().getModel().getElementAt(0));
			String layerText = com.esri.mo.util.Resource.formatMessage1("Identify_LName", "pts");
			assertTrue(labelTexts(identify.getContentPane()).contains(layerText));
			// Shown again (when the map's window loses the focus), the results keep their layer.
			identify.resetResults();
			flushEvents();
			assertTrue(labelTexts(identify.getContentPane()).contains(layerText));
			assertEquals("P4", identify.getList().getModel().getElementAt(0));
		} finally {
			identify.dispose();
		}
	}

	@Test
	public void deletingAVertexOfATriangleLeavesTheTriangle() throws Exception {
		addLayer();
		frame.setVisible(true);
		TestMaps.waitForDrawing(map);
		com.esri.mo.ui.bean.PersistentSelectPoly tool = new com.esri.mo.ui.bean.PersistentSelectPoly();
		tool.setMap(map);
		map.setSelectedTool(tool);
		// Three clicks and a double click sketch the triangle, which the vertex editor then takes.
		int[][] corners = { { 100, 300 }, { 300, 300 }, { 200, 100 } };
		for (int i = 0; i < corners.length; i++)
			TestMaps.click(map, corners[i][0], corners[i][1]);
		java.awt.Component pane = TestMaps.eventPane(map);
		pane.dispatchEvent(new java.awt.event.MouseEvent(pane, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, java.awt.event.InputEvent.BUTTON1_DOWN_MASK, 200, 100, 2, false, java.awt.event.MouseEvent.BUTTON1));
		pane.dispatchEvent(new java.awt.event.MouseEvent(pane, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, 200, 100, 2, false, java.awt.event.MouseEvent.BUTTON1));
		assertEquals(4, ((com.esri.mo.cs.geom.Polygon) tool.getGeometry()).getRing(0).getPoints().size());
		// A right click on a vertex offers Delete Vertex; a triangle keeps its three corners.
		deleteVertex(300, 300);
		assertEquals(4, ((com.esri.mo.cs.geom.Polygon) tool.getGeometry()).getRing(0).getPoints().size());
		// A vertex clicked into a side can be deleted again.
		TestMaps.click(map, 200, 300);
		assertEquals(5, ((com.esri.mo.cs.geom.Polygon) tool.getGeometry()).getRing(0).getPoints().size());
		deleteVertex(200, 300);
		assertEquals(4, ((com.esri.mo.cs.geom.Polygon) tool.getGeometry()).getRing(0).getPoints().size());
	}

	private void deleteVertex(int x, int y) {
		TestMaps.mouse(map, java.awt.event.MouseEvent.MOUSE_PRESSED, x, y, java.awt.event.MouseEvent.BUTTON3);
		TestMaps.mouse(map, java.awt.event.MouseEvent.MOUSE_RELEASED, x, y, java.awt.event.MouseEvent.BUTTON3);
		javax.swing.JMenuItem delete = null;
		java.awt.Window[] windows = java.awt.Window.getWindows();
		for (int i = 0; i < windows.length && delete == null; i++)
			delete = menuItem(windows[i], "Delete Vertex");
		delete.doClick();
	}

	static javax.swing.JMenuItem menuItem(java.awt.Container c, String text) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			java.awt.Component child = c.getComponent(i);
			if (child instanceof javax.swing.JMenuItem && text.equals(((javax.swing.JMenuItem) child).getText()) && child.isShowing())
				return (javax.swing.JMenuItem) child;
			if (child instanceof java.awt.Container) {
				javax.swing.JMenuItem found = menuItem((java.awt.Container) child, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	static void flushEvents() throws Exception {
		javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	static java.util.List labelTexts(java.awt.Container c) {
		java.util.List texts = new java.util.ArrayList();
		for (int i = 0; i < c.getComponentCount(); i++) {
			java.awt.Component child = c.getComponent(i);
			if (child instanceof javax.swing.JLabel)
				texts.add(((javax.swing.JLabel) child).getText());
			if (child instanceof java.awt.Container)
				texts.addAll(labelTexts((java.awt.Container) child));
		}
		return texts;
	}
}
