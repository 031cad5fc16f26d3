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
}
