package com.esri.mo.ui.mapnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.esri.mo.ui.bean.AcetateLayer;
import com.esri.mo.ui.bean.Map;
import com.esri.mo.ui.bean.TestMaps;

import java.awt.Component;
import java.net.URL;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 17, map notes: notes drawn with the MapNotesTool on a Map, kept in a map notes layer and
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
		assertTrue(tool.isModified());

		tool.setMode(MapNotesTool.ADD_POINT_MODE);
		TestMaps.click(map, 100, 100);
		TestMaps.click(map, 300, 300);
		assertEquals(2, tool.getSelectedLayer().size());

		tool.setMode(MapNotesTool.UNDO_MODE);
		assertEquals(1, tool.getGroupLayer().getLayer("notes").size());
		tool.setMode(MapNotesTool.REDO_MODE);
		assertEquals(2, tool.getGroupLayer().getLayer("notes").size());
	}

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

	/** Job 15, image export: a note's image goes to the server's folder as JPEG bytes. */
	@Test
	public void imageNoteIsSubmittedToTheFolderAsAJpegOfTheImage() throws Exception {
		com.esri.mo.client.aims.AimsTestServer server = new com.esri.mo.client.aims.AimsTestServer();
		try {
			String cookie = com.esri.mo.client.aims.AimsTestServer.COOKIE;
			byte[][] none = new byte[0][];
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
			assertTrue(add.body, add.body.indexOf("<ADDCOOKIEDATA name=\"notes\" category=\"shared\"><DATA type=\"PrimaryElement-Image+") > 0);
			java.awt.image.BufferedImage jpeg = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream((byte[]) add.blocks.get(0)));
			assertEquals(30, jpeg.getWidth());
			assertEquals(20, jpeg.getHeight());
			java.awt.Color centre = new java.awt.Color(jpeg.getRGB(15, 10));
			assertTrue(centre.getRed() > 200 && centre.getGreen() < 60 && centre.getBlue() < 60);
		} finally {
			server.stop();
		}
	}
}
