package com.esri.mo.ui.mapnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.BaseFeatureClass;
import com.esri.mo.ui.bean.AcetateLayer;
import com.esri.mo.ui.bean.Map;
import com.esri.mo.ui.bean.TestMaps;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Map notes: notes drawn with the MapNotesTool on a Map, kept in a map notes layer and
 * taken back with undo.
 */
public class MapNotesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private JFrame frame;
	private Map map;

	@Before
	public void setUp() throws Exception {
		frame = new JFrame();
		map = TestMaps.newMap(frame, 400, 400);
		// Every test starts with the points dataset on a 400 by 400 map.
		TestMaps.addDataset(map, TestMaps.writePoints(tmp.getRoot(), "pts").getPath());
	}

	@After
	public void tearDown() {
		frame.dispose();
	}

	@Test
	public void pointsDrawnIntoALayerAndUndone() {
		MapNotesTool tool = new MapNotesTool();
		map.add(tool);
		map.setSelectedTool(tool);
		tool.addMapNotesLayer("notes");
		MapNotesLayer notes = tool.getSelectedLayer();
		assertNotNull(notes);
		assertEquals("notes", notes.getName());
		// Adding a layer by itself marks the tool modified.
		assertTrue(tool.isModified());

		tool.setMode(MapNotesTool.ADD_POINT_MODE);
		TestMaps.click(map, 100, 100);
		TestMaps.click(map, 300, 300);
		assertEquals(2, tool.getSelectedLayer().size());

		// Setting UNDO_MODE or REDO_MODE acts at once, as the sizes checked right after show.
		tool.setMode(MapNotesTool.UNDO_MODE);
		assertEquals(1, tool.getGroupLayer().getLayer("notes").size());
		tool.setMode(MapNotesTool.REDO_MODE);
		assertEquals(2, tool.getGroupLayer().getLayer("notes").size());
	}

	/**
	 * Counts only the map's direct children that are acetate layers. Nested components are not
	 * looked at.
	 */
	static int acetateLayers(Map map) {
		int n = 0;
		Component[] c = map.getComponents();
		for (int i = 0; i < c.length; i++)
			if (c[i] instanceof AcetateLayer)
				n++;
		return n;
	}

	/** A session adds one acetate layer for its notes and stopping it takes that layer away. */
	@Test
	public void sessionLeavesNoAcetateLayerBehind() throws Exception {
		// The map may already hold acetate layers, so the test compares against this count rather
		// than zero.
		int before = acetateLayers(map);
		MapNotesToolBar bar = new MapNotesToolBar();
		bar.setMap(map);
		// no server listens there: the folder is not read and the session starts with no layers
		bar.setURL(new URL("http://127.0.0.1:1/"));
		bar.startSession(false);
		assertEquals(before + 1, acetateLayers(map));
		bar.stopSession(false);
		assertEquals(before, acetateLayers(map));
	}

	/** A submit the server never receives is reported as a failure and leaves the session modified. */
	@Test
	public void failedSubmitIsNotReportedAsSaved() throws Exception {
		MapNotesTool tool = new MapNotesTool();
		// no server listens there
		tool.setServerURL(new URL("http://127.0.0.1:1/"));
		tool.setFolder("shared");
		map.add(tool);
		tool.addMapNotesLayer("notes");
		// The submit fails because nothing listens on port 1. It must return false and keep the
		// modified flag.
		assertFalse(tool.submitSession(true));
		assertTrue(tool.isModified());
	}

	/** Image export: a note's image goes to the server's folder as JPEG bytes. */
	@Test
	public void imageNoteIsSubmittedToTheFolderAsAJpegOfTheImage() throws Exception {
		com.esri.mo.client.aims.AimsTestServer server = new com.esri.mo.client.aims.AimsTestServer();
		try {
			String cookie = com.esri.mo.client.aims.AimsTestServer.COOKIE;
			byte[][] none = new byte[0][];
			// Canned replies keyed by cookie and request text. The folder "shared" is offered as a
			// read-write mapnote category.
			server.reply(cookie, "GETCATEGORYINFO", "<CATEGORYINFO><CATEGORY name=\"shared\" type=\"mapnote\" permissions=\"RW\"><SUMMARY desc=\"\"/></CATEGORY></CATEGORYINFO>", none);
			server.reply(cookie, "GETCOOKIEINFO category", "<COOKIEINFO></COOKIEINFO>", none);
			server.reply(cookie, "GETCOOKIEINFO name", "<ERROR>no such note</ERROR>", none);
			server.reply(cookie, "ADDCOOKIEDATA", "<COOKIEDATA name=\"notes\"><DATA index=\"0\"/></COOKIEDATA>", none);
			MapNotesTool tool = new MapNotesTool();
			tool.setServerURL(new URL(server.getUrl()));
			tool.setFolder("shared");
			map.add(tool);
			map.setSelectedTool(tool);
			tool.addMapNotesLayer("notes");

			// An image placed on the map as the image tool places a chosen file.
			tool.setMode(MapNotesTool.ADD_IMAGE_MODE);
			java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(30, 20, java.awt.image.BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics g = image.getGraphics();
			g.setColor(java.awt.Color.red);
			g.fillRect(0, 0, 30, 20);
			java.io.File file = tmp.newFile("note.png");
			javax.imageio.ImageIO.write(image, "png", file);
			tool.applyImage(image, file);
			TestMaps.click(map, 100, 100);

			assertTrue(tool.submitSession(true));
			com.esri.mo.client.aims.AimsTestServer.Request add = server.lastRequest(cookie);
			// The check is "> 0", not ">= 0", so the ADDCOOKIEDATA element must follow other text
			// in the body rather than open it.
			assertTrue(add.body, add.body.indexOf("<ADDCOOKIEDATA name=\"notes\" category=\"shared\"><DATA type=\"PrimaryElement-Image+") > 0);
			java.awt.image.BufferedImage jpeg = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream((byte[]) add.blocks.get(0)));
			assertEquals(30, jpeg.getWidth());
			assertEquals(20, jpeg.getHeight());
			java.awt.Color centre = new java.awt.Color(jpeg.getRGB(15, 10));
			// JPEG is lossy, so the centre pixel is checked for being mostly red rather than
			// exactly red.
			assertTrue(centre.getRed() > 200 && centre.getGreen() < 60 && centre.getBlue() < 60);
		} finally {
			server.stop();
		}
	}

	/**
	 * Undo after point, point, line takes only the line: the layer's copy for the history finds
	 * every note, also the second point, whose x 5.325 lies above 0.725 + (5.325 - 0.725).
	 */
	@Test
	public void undoAfterPointPointLineTakesOnlyTheLine() {
		MapNotesTool tool = new MapNotesTool();
		map.add(tool);
		map.setSelectedTool(tool);
		tool.addMapNotesLayer("notes");
		tool.setMode(MapNotesTool.ADD_POINT_MODE);
		TestMaps.click(map, 29, 100);
		TestMaps.click(map, 213, 100);
		tool.setMode(MapNotesTool.ADD_LINE_MODE);
		TestMaps.click(map, 150, 150);
		// a double click ends the line
		Component pane = TestMaps.eventPane(map);
		// Press and release both carry a click count of 2, so the tool sees a double click at
		// (250, 200). The single click at (150, 150) started the line.
		pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, 250, 200, 2, false, MouseEvent.BUTTON1));
		pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 250, 200, 2, false, MouseEvent.BUTTON1));
		assertEquals(3, tool.getSelectedLayer().size());
		tool.setMode(MapNotesTool.UNDO_MODE);
		assertEquals(2, tool.getGroupLayer().getLayer("notes").size());
	}

	/**
	 * An image chosen in the toolbar's file dialog is placed with its size: 30 by 20 pixels of a
	 * map showing 40 pixels a unit, in the layer's extent and its index.
	 */
	@Test
	public void imageChosenInTheToolbarIsPlacedWithItsSize() throws Exception {
		MapNotesToolBar bar = new MapNotesToolBar();
		bar.setMap(map);
		MapNotesTool tool = bar.getMapNotesTool();
		map.add(tool);
		tool.addMapNotesLayer("notes");
		final java.io.File file = tmp.newFile("note.jpg");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(30, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", file);
		// Answers the toolbar's file dialog from a second thread. It looks for a shown
		// ImageFileDialog every 20 ms, up to 500 times (about 10 seconds), then gives up. Once
		// found, it sets the file and presses OK.
		new Thread() {
			public void run() {
				for (int k = 0; k < 500; k++) {
					java.awt.Window[] w = java.awt.Window.getWindows();
					for (int j = 0; j < w.length; j++)
						if (w[j] instanceof ImageFileDialog && w[j].isShowing()) {
							((ImageFileDialog) w[j]).setFile(file);
							((ImageFileDialog) w[j]).onOk(null);
							return;
						}
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}.start();
		bar.selectMapNotesToolFunction(MapNotesTool.ADD_IMAGE_MODE);
		TestMaps.click(map, 100, 100);
		MapNotesLayer notes = tool.getSelectedLayer();
		Envelope[] boxes = { notes.getExtent(), ((BaseFeatureClass) notes.getSelectableDataset()).getExtent() };
		for (int i = 0; i < boxes.length; i++) {
			// 30 by 20 pixels at 40 pixels a unit gives 0.75 by 0.5 units. Both the layer's extent
			// and its dataset's extent must agree.
			assertEquals(0.75, boxes[i].getWidth(), 1e-9);
			assertEquals(0.5, boxes[i].getHeight(), 1e-9);
		}
	}
}
