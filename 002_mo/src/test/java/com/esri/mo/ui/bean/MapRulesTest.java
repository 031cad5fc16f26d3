/*
 * Each test starts with a 400 by 400 Map in a frame that is never shown, carrying the pts point
 * shapefile added through the first layer handler that opens it, and tearDown disposes the frame
 * afterwards. The tests cover lookup of layers by plain and dotted group names, zoomToScale
 * keeping the centre, tool selection with the counted wait cursor, parsing of Layer bean values of
 * the form index;value, and the dataset editor's value after a tab change.
 */
package com.esri.mo.ui.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.map.dpy.BaseGroupLayer;

import java.awt.Cursor;
import java.io.File;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Rules of the Map bean the tools and toolbars rest on: layer lookup by name, scale, tools and
 * the wait cursor, and the Layer bean's property values.
 */
public class MapRulesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private JFrame frame;
	private Map map;
	private File shp;

	@Before
	public void setUp() throws Exception {
		// The five points, the corners of a 10 by 10 square and its centre, give an extent 10
		// units wide, which the scale test rests on.
		shp = TestMaps.writePoints(tmp.getRoot(), "pts");
		frame = new JFrame();
		map = TestMaps.newMap(frame, 400, 400);
		TestMaps.addDataset(map, shp.getPath());
	}

	@After
	public void tearDown() {
		frame.dispose();
	}

	@Test
	public void layersAreFoundByNameAlsoInsideGroups() throws Exception {
		com.esri.mo.map.dpy.Layer pts = map.getLayer(0);
		assertSame(pts, map.getLayer("pts"));
		assertNull(map.getLayer("none"));
		assertNull(map.getLayer((String) null));
		Layer other = new Layer();
		// Handler index 0 is the shapefile handler, as layerBeanValuesNameTheirHandler checks.
		other.setDataset(Layer.encodeDetails(0, TestMaps.writePoints(tmp.getRoot(), "inner").getPath()));
		BaseGroupLayer group = new BaseGroupLayer();
		group.setName("grp");
		group.addLayer(other.getLayer());
		map.getLayerset().addLayer(group);
		// A dotted name looks inside the named group layer; inner is found only under grp.
		assertSame(other.getLayer(), map.getLayer("grp.inner"));
		assertNull(map.getLayer("grp.none"));
		assertNull(map.getLayer("pts.inner"));
	}

	@Test
	public void zoomToScaleAndCartographicScale() {
		// 400 pixels show 10 units: 0.025 units a pixel.
		assertEquals(0.025, map.getScale(), 1e-9);
		// 0.1 units a pixel over 400 pixels makes the extent 40 units wide, while the centre stays
		// at 5, the middle of the points.
		map.zoomToScale(0.1);
		assertEquals(40, map.getExtent().getWidth(), 1e-6);
		assertEquals(0.1, map.getScale(), 1e-9);
		assertEquals(5, map.getExtent().getCenterX(), 1e-6);
	}

	@Test
	public void selectedToolGetsTheMouseAndTheWaitCursorComesBackToItsCursor() {
		Cursor cross = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
		Pan pan = new Pan();
		pan.setCursor(cross);
		map.add(pan);
		// An added tool is hidden and disabled until it is selected.
		assertFalse(pan.isVisible());
		assertSame(map, pan.getMap());
		map.setSelectedTool(pan);
		assertTrue(pan.isSelected());
		assertTrue(pan.isVisible());
		assertSame(cross, TestMaps.eventPane(map).getCursor());

		// setWaiting is counted: two calls with true need two calls with false before the tool's
		// cursor comes back, so after the first false the wait cursor stays.
		map.setWaiting(true);
		map.setWaiting(true);
		assertTrue(map.isWaiting());
		assertEquals(Cursor.WAIT_CURSOR, TestMaps.eventPane(map).getCursor().getType());
		map.setWaiting(false);
		assertEquals(Cursor.WAIT_CURSOR, TestMaps.eventPane(map).getCursor().getType());
		map.setWaiting(false);
		assertFalse(map.isWaiting());
		assertSame(cross, TestMaps.eventPane(map).getCursor());

		// Another tool takes the mouse: the pan tool no longer moves the map.
		Zoom zoom = new ZoomIn();
		map.setSelectedTool(zoom);
		assertFalse(pan.isSelected());
		Envelope before = map.getExtent();
		// A 40 pixel drag to the right; with ZoomIn selected it narrows the extent.
		TestMaps.drag(map, 200, 200, 240, 200);
		assertTrue(map.getExtent().getWidth() < before.getWidth());
		// With no tool selected, the pane falls back to the default cursor.
		map.setSelectedTool(null);
		assertEquals(Cursor.DEFAULT_CURSOR, TestMaps.eventPane(map).getCursor().getType());
	}

	@Test
	public void layerBeanValuesNameTheirHandler() {
		// A value is the handler index and the dataset joined by ';'. parseValue drops only the
		// first part, so 2;a;b gives a;b, while a first part that is not a number, or no ';' at
		// all, gives index -1 and the whole string back as the value.
		assertEquals("2;foo", Layer.encodeDetails(2, "foo"));
		assertEquals(2, Layer.parseHandlerIndex("2;foo"));
		assertEquals("a;b", Layer.parseValue("2;a;b"));
		assertEquals(-1, Layer.parseHandlerIndex("x;foo"));
		assertEquals(-1, Layer.parseHandlerIndex("foo"));
		assertEquals("foo", Layer.parseValue("foo"));
		// Indices 0 to 3 name the four handlers; index 4, or a value with no index, finds none.
		assertTrue(Layer.findLayerHandler("0;x") instanceof ShapefileLayerHandler);
		assertTrue(Layer.findLayerHandler("1;x") instanceof ImageFileLayerHandler);
		assertTrue(Layer.findLayerHandler("2;x") instanceof ArcImsLayerHandler);
		assertTrue(Layer.findLayerHandler("3;x") instanceof SDELayerHandler);
		assertNull(Layer.findLayerHandler("4;x"));
		assertNull(Layer.findLayerHandler("x"));
	}

	/** The Layer bean's dataset editor keeps the handler index in its value when its tab is selected again. */
	@Test
	public void datasetEditorValueNamesTheHandlerAfterATabChange() throws Exception {
		DatasetEditor editor = new DatasetEditor();
		CustomDatasetEditor tabs = (CustomDatasetEditor) editor.getCustomEditor();
		tabs.setSelectedIndex(0);
		ShapefilePathPanel panel = (ShapefilePathPanel) tabs.getComponentAt(0);
		panel.fileNameField.setText(shp.getPath());
		// postActionEvent fires the field's action listeners as Enter would, which makes the panel
		// take the path.
		panel.fileNameField.postActionEvent();
		assertEquals("0;" + shp.getPath(), editor.getAsText());

		// Moving to tab 1 and back to 0 must keep the 0; prefix in the editor's value.
		tabs.setSelectedIndex(1);
		tabs.setSelectedIndex(0);
		assertEquals("0;" + shp.getPath(), editor.getAsText());
		assertEquals("pts", tabs.getLayer().getName());
		Layer bean = new Layer();
		// The editor's text, set on a new bean, opens the same shapefile, so the value is one the
		// bean can read.
		bean.setDataset(editor.getAsText());
		assertEquals("pts", bean.getLayer().getName());
	}
}
