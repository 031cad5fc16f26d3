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
 * Job 13, map tools and toolbars: the program's toolbars on a Map holding a point shapefile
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

		bar.getActions().actionPerformed(ZoomPanToolBar.ZOOM_IN);
		TestMaps.drag(map, px(2), py(8), px(4), py(6));
		Envelope zoomed = map.getExtent();
		assertEquals(2, zoomed.getWidth(), 1e-6);
		assertEquals(3, zoomed.getCenterX(), 1e-6);
		assertEquals(7, zoomed.getCenterY(), 1e-6);
		assertTrue(bar.getActions().isActionEnabled(ZoomPanToolBar.GO_PREVIOUS_EXTENT));

		bar.getActions().actionPerformed(ZoomPanToolBar.GO_PREVIOUS_EXTENT);
		assertEquals(start.getWidth(), map.getExtent().getWidth(), 1e-6);
		assertTrue(bar.getActions().isActionEnabled(ZoomPanToolBar.GO_NEXT_EXTENT));
		bar.getActions().actionPerformed(ZoomPanToolBar.GO_NEXT_EXTENT);
		assertEquals(2, map.getExtent().getWidth(), 1e-6);

		// Panning east moves the view by half its width.
		bar.getActions().actionPerformed(ZoomPanToolBar.PAN_EAST);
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

		bar.getActions().actionPerformed(SelectionToolBar.CLEAR_SELECTION);
		assertEquals(0, layer.getSelectionSet() == null ? 0 : layer.getSelectionSet().size());
	}

	@Test
	public void measureToolAddsUpItsSegments() throws Exception {
		map.setMapUnit(Units.METERS);
		MeasureGeocodeToolBar bar = new MeasureGeocodeToolBar();
		bar.setMap(map);
		addLayer();
		bar.measureByMeters();
		MeasureTool tool = (MeasureTool) map.getSelectedTool();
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
}
