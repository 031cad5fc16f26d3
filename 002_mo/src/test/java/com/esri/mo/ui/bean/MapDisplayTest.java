package com.esri.mo.ui.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.map.dpy.FeatureLayer;

import java.io.File;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Map display: a shapefile added to the Map the way the program adds a dataset, then
 * zoomed, panned with the Pan tool and stepped back through the extent history.
 */
public class MapDisplayTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private JFrame frame;
	private Map map;
	private File shp;

	@Before
	public void setUp() throws Exception {
		// Each test gets new files and a new 400 by 400 map. The rule deletes the folder
		// afterwards.
		shp = TestMaps.writePoints(tmp.getRoot(), "pts");
		frame = new JFrame();
		map = TestMaps.newMap(frame, 400, 400);
	}

	@After
	public void tearDown() {
		frame.dispose();
	}

	@Test
	public void shapefileLayerZoomsPansAndKeepsExtentHistory() throws Exception {
		// The bean comes from the first handler that opens the file.
		Layer bean = TestMaps.addDataset(map, shp.getPath());
		assertNotNull("a handler opens the shapefile", bean);
		assertTrue(bean.getLayer() instanceof FeatureLayer);
		assertEquals(1, map.getLayerCount());
		assertEquals("pts", map.getLayer(0).getName());
		assertNotNull(map.getLayer("pts"));
		Envelope full = map.getFullExtent();
		// The points span 0 to 10 in both directions.
		assertEquals(0, full.getXMin(), 1e-9);
		assertEquals(10, full.getYMax(), 1e-9);
		// The first layer's extent becomes the map extent; the square map shows it whole.
		Envelope start = map.getExtent();
		assertEquals(10, start.getWidth(), 1e-6);
		assertEquals(5, start.getCenterX(), 1e-6);

		// Halving keeps the centre: 10 units wide becomes 5, centred at 5. The extent before the
		// zoom becomes the previous extent.
		map.zoom(0.5);
		Envelope zoomed = map.getExtent();
		assertEquals(5, zoomed.getWidth(), 1e-6);
		assertEquals(5, zoomed.getCenterX(), 1e-6);
		assertEquals(start.getWidth(), map.getPreviousExtent().getWidth(), 1e-6);

		// 400 pixels show 5 units: a drag of 80 pixels to the right moves the view 1 unit left.
		Pan pan = new Pan();
		map.setSelectedTool(pan);
		TestMaps.drag(map, 100, 200, 180, 200);
		Envelope panned = map.getExtent();
		assertEquals(zoomed.getXMin() - 1, panned.getXMin(), 1e-6);
		assertEquals(zoomed.getYMin(), panned.getYMin(), 1e-6);
		assertEquals(5, panned.getWidth(), 1e-6);
		assertEquals(zoomed.getXMin(), map.getPreviousExtent().getXMin(), 1e-6);
		// The display offset of the drag is gone once the new extent is set.
		assertEquals(0, map.getDisplayLocation().x);
	}

	@Test
	public void aDatasetNoHandlerOpensIsNotAdded() throws Exception {
		File text = tmp.newFile("notes.txt");
		java.nio.file.Files.write(text.toPath(), "no map data".getBytes("UTF-8"));
		// No handler opens either a text file or a path with no file. Nothing is added, and the
		// map has no extent.
		assertNull(TestMaps.addDataset(map, text.getPath()));
		assertNull(TestMaps.addDataset(map, new File(tmp.getRoot(), "none.shp").getPath()));
		assertEquals(0, map.getLayerCount());
		assertNull(map.getExtent());
	}
}
