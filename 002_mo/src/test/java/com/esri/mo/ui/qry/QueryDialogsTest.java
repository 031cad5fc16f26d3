/*
 * Tests the query dialogs against a Map holding a point shapefile that is written fresh into a
 * temporary folder for every test. setUp writes the file, builds a frame and map, and adds the
 * layer; tearDown disposes the frame. Controls are located by walking component trees with find,
 * all and unitBox, and buttons are matched by their resource text. Dialogs that toolbars open are
 * located with window. Each test clicks through a dialog, then checks the result table, the
 * layer's selection set or the built where clause.
 */
package com.esri.mo.ui.qry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.ui.bean.Map;
import com.esri.mo.ui.bean.TestMaps;
import com.esri.mo.util.Resource;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Query dialogs, on a Map holding a point shapefile whose NAME field holds "P0" to "P4".
 */
public class QueryDialogsTest {

	/**
	 * Created before each test and deleted after it, so each test writes its own shapefile.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private JFrame frame;
	private Map map;
	private FeatureLayer layer;

	@Before
	public void setUp() throws Exception {
		File shp = TestMaps.writePoints(tmp.getRoot(), "pts");
		frame = new JFrame();
		map = TestMaps.newMap(frame, 400, 400);
		layer = (FeatureLayer) TestMaps.addDataset(map, shp.getPath()).getLayer();
	}

	@After
	public void tearDown() {
		// Dialogs a test opens are disposed in that test's own finally blocks.
		frame.dispose();
	}

	/**
	 * Depth-first search. With text null it returns the first component of the type; with text
	 * set, it matches only an AbstractButton whose getText equals it. Subclasses count through
	 * isInstance. Returns null when nothing matches.
	 */
	static Component find(Container c, Class type, String text) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component child = c.getComponent(i);
			if (type.isInstance(child) && (text == null || (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))))
				return child;
			if (child instanceof Container) {
				Component found = find((Container) child, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	@Test
	public void findSearchesTheLayerAndSelectsTheFirstResult() {
		Find dialog = new Find();
		dialog.setMap(map, layer);
		JComboBox combo = (JComboBox) find(dialog.getContentPane(), JComboBox.class, null);
		((JTextComponent) combo.getEditor().getEditorComponent()).setText("P3");
		combo.getEditor().setItem("P3");
		combo.setSelectedItem("P3");
		// The button is matched by its bundle text, so the test follows the same resources as the
		// dialog.
		AbstractButton findButton = (AbstractButton) find(dialog.getContentPane(), AbstractButton.class, Resource.getBundleText("Find_Find"));
		assertNotNull(findButton);
		findButton.doClick();
		// One result row and one selected feature: only one point is named P3.
		assertEquals(1, dialog.resultTable.getRowCount());
		assertEquals(1, layer.getSelectionSet().size());
		dialog.dispose();
	}

	private static void click(Component c) {
		// A synthetic left click at (5, 5) with click count 1, dispatched straight to the
		// component's listeners. It does not change the list's selection, so callers select first.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	public void queryBuilderPutsTheClickedFieldAndValueInTheQuery() {
		QueryBuilderLight builder = new QueryBuilderLight(layer);
		JList fields = (JList) find(builder, JList.class, null);
		// The builder made for a layer lists the layer's fields (not the shape field).
		assertEquals(1, fields.getModel().getSize());
		// Selecting NAME and then clicking it puts the bare field into the clause.
		fields.setSelectedValue("NAME", false);
		click(fields);
		assertEquals("( NAME )", builder.getQueryWhereClause());
		// The field's values are listed, sorted.
		assertEquals(5, builder.sampleList.getModel().getSize());
		// The five values P0 to P4 are sorted, so index 3 holds P3.
		assertEquals("P3", builder.sampleList.getModel().getElementAt(3));
		// The operator is added first. Clicking the selected sample then completes the comparison
		// with the value quoted.
		builder.updateQueryString("=");
		builder.sampleList.setSelectedIndex(3);
		click(builder.sampleList);
		assertEquals("( NAME = 'P3' )", builder.getQueryWhereClause());
	}

	@Test
	public void bufferSelectsTheFeaturesNearTheSelection() throws Exception {
		// Metres for the map, so the buffer distance typed in metres matches the map's units.
		map.setMapUnit(com.esri.mo.util.Units.METERS);
		com.esri.mo.data.feat.BaseQueryFilter byName = new com.esri.mo.data.feat.BaseQueryFilter();
		byName.setWhereClause("NAME = 'P4'");
		byName.setSubFields(layer.getFeatureClass().getFields());
		// The filter selects only the centre point P4, the start of both buffers.
		layer.setSelectedFeatures(byName);
		assertEquals(1, layer.getSelectionSet().size());

		BufferUI buffer = new BufferUI(map);
		try {
			buffer.setSelectedLayer(layer);
			buffer.resetUI();
			BufferUI.getOptionComboBox(buffer).setSelectedItem("pts");
			unitBox(buffer.getContentPane()).setSelectedItem(Resource.getBundleText("BufferUI_Meters"));
			// The layer combo box gets "pts" and the unit box gets metres before the buffer is
			// enabled.
			BufferUI.getEnableCheckBox(buffer).doClick();
			AbstractButton apply = (AbstractButton) find(buffer.getContentPane(), AbstractButton.class, Resource.getBundleText("BufferUI_Apply"));
			// The centre point is 7.07 metres from the corners: 3 metres reach none of them.
			BufferUI.getDistanceField(buffer).setText("3");
			apply.doClick();
			// Only P4 itself stays selected.
			assertEquals(1, layer.getSelectionSet().size());
			BufferUI.getDistanceField(buffer).setText("8");
			// P4 is selected alone again so the second buffer also grows from the centre. 8 metres
			// passes the 7.07 to each corner, so all four corners plus the centre give 5.
			layer.setSelectedFeatures(byName);
			apply.doClick();
			assertEquals(5, layer.getSelectionSet().size());
		} finally {
			buffer.dispose();
		}
	}

	/**
	 * Adds every component of the type, parents before their children, into found and returns it.
	 * Callers pass an empty list.
	 */
	static java.util.List all(Container c, Class type, java.util.List found) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			if (type.isInstance(c.getComponent(i)))
				found.add(c.getComponent(i));
			if (c.getComponent(i) instanceof Container)
				all((Container) c.getComponent(i), type, found);
		}
		return found;
	}

	/** The shown window of the type (the toolbars keep their dialogs to themselves). */
	static java.awt.Window window(Class type) {
		// Returns the first showing window of the type in Window.getWindows order, or null when
		// none is shown.
		java.awt.Window[] windows = java.awt.Window.getWindows();
		for (int i = 0; i < windows.length; i++)
			if (type.isInstance(windows[i]) && windows[i].isShowing())
				return windows[i];
		return null;
	}

	@Test
	public void storedQuerySearchesWithTheTypedValue() throws Exception {
		com.esri.mo.ui.tb.SelectionToolBar bar = new com.esri.mo.ui.tb.SelectionToolBar();
		bar.setMap(map);
		// Search is offered only on a layer that has stored queries.
		bar.setSelectedLayer(layer);
		// No stored query yet, so Search stays off.
		assertFalse(bar.getActions().isActionEnabled(com.esri.mo.ui.tb.SelectionToolBar.SEARCH));
		com.esri.mo.data.feat.BaseQueryFilter filter = new com.esri.mo.data.feat.BaseQueryFilter();
		// The typed parameter fills the [%Name%] placeholder; the search below types P2 and gets
		// P2.
		filter.setWhereClause("NAME = '[%Name%]'");
		filter.setSubFields(layer.getFeatureClass().getFields());
		com.esri.mo.map.ext.BaseStoredQuery query = new com.esri.mo.map.ext.BaseStoredQuery("By name", filter);
		// Parameter 0, named "Name", is tied to the layer's NAME field, found by index through
		// findField.
		query.addParameter(0, "Name", layer.getFeatureClass().getFields().getField(layer.getFeatureClass().getFields().findField("NAME")));
		((com.esri.mo.map.ext.BaseStoredQueryExtension) layer.getExtension("StoredQuery")).addStoredQuery(query);
		// Setting the layer again makes the toolbar look at the layer's stored queries once more,
		// now one.
		bar.setSelectedLayer(layer);
		assertTrue(bar.getActions().isActionEnabled(com.esri.mo.ui.tb.SelectionToolBar.SEARCH));
		bar.getActions().actionPerformed(com.esri.mo.ui.tb.SelectionToolBar.SEARCH);
		// The toolbar keeps the dialog to itself, so it is found among the open windows.
		StoredQueryUI search = (StoredQueryUI) window(StoredQueryUI.class);
		try {
			assertEquals("By name", StoredQueryUI.getQueryList(search).getSelectedItem());
			StoredQueryUI.getParameterField(search).setText("P2");
			((AbstractButton) find(search.getContentPane(), AbstractButton.class, Resource.getBundleText("StoredQueryUI_Search"))).doClick();
			assertEquals(1, search.resultTable.getRowCount());
			// Column 0 of the result shows the NAME value.
			assertEquals("P2", search.resultTable.getValueAt(0, 0));
			assertEquals(1, layer.getSelectionSet().size());
		} finally {
			search.dispose();
		}
	}

	@Test
	public void storedQueryZoomToUsesTheSortedRowsFeature() throws Exception {
		// With the results sorted, Zoom To acts on the feature the selected view row shows.
		com.esri.mo.data.feat.BaseQueryFilter filter = new com.esri.mo.data.feat.BaseQueryFilter();
		// LIKE 'P%' matches all five points.
		filter.setWhereClause("NAME LIKE 'P%'");
		filter.setSubFields(layer.getFeatureClass().getFields());
		((com.esri.mo.map.ext.BaseStoredQueryExtension) layer.getExtension("StoredQuery")).addStoredQuery(new com.esri.mo.map.ext.BaseStoredQuery("All", filter));
		StoredQueryUI search = new StoredQueryUI(frame);
		try {
			search.setMap(map);
			search.setSelectedLayer(layer);
			((AbstractButton) find(search.getContentPane(), AbstractButton.class, Resource.getBundleText("StoredQueryUI_Search"))).doClick();
			assertEquals(5, search.resultTable.getRowCount());
			// A descending sort on column 0 puts P4 in the top row.
			StoredQueryUI.getResultTableModel(search).sortByColumn(0, false);
			assertEquals("P4", search.resultTable.getValueAt(0, 0));
			search.resultTable.setRowSelectionInterval(0, 0);
			((AbstractButton) find(search.getContentPane(), AbstractButton.class, Resource.getBundleText("StoredQueryUI_Zoom_To"))).doClick();
			// P4 lies at (5, 5), the unsorted first row P0 at (0, 0).
			com.esri.mo.cs.geom.Envelope extent = map.getExtent();
			// The extent must hold (5, 5) strictly inside; on failure the message prints the
			// extent.
			assertTrue(extent.toString(), extent.x < 5 && extent.x + extent.width > 5 && extent.y < 5 && extent.y + extent.height > 5);
		} finally {
			search.dispose();
		}
	}

	@Test
	public void mapTipShowsTheFieldSetInTheMapTipsDialog() throws Exception {
		com.esri.mo.ui.tb.MeasureGeocodeToolBar bar = new com.esri.mo.ui.tb.MeasureGeocodeToolBar();
		bar.setMap(map);
		// The Map Tips action opens the MapTipsUI window that window() finds below.
		bar.getActions().actionPerformed(com.esri.mo.ui.tb.MeasureGeocodeToolBar.MAP_TIPS);
		com.esri.mo.ui.dlg.MapTipsUI tips = (com.esri.mo.ui.dlg.MapTipsUI) window(com.esri.mo.ui.dlg.MapTipsUI.class);
		try {
			// The layer list, then the field list.
			java.util.List lists = all(tips.getContentPane(), JList.class, new java.util.ArrayList());
			((JList) lists.get(0)).setSelectedIndex(0);
			JList fields = (JList) lists.get(1);
			fields.setSelectedValue("NAME", false);
			click(fields);
			((AbstractButton) find(tips.getContentPane(), AbstractButton.class, Resource.getBundleText("MapTipsUI_Set__MapTips"))).doClick();
			// World (5, 5) is P4's position. The tooltip at that pixel shows the NAME value set
			// through the dialog.
			java.awt.Point p = map.transformWorldToPixel(5, 5);
			javax.swing.JComponent pane = (javax.swing.JComponent) TestMaps.eventPane(map);
			assertEquals("P4", pane.getToolTipText(new MouseEvent(pane, MouseEvent.MOUSE_MOVED, 0, 0, p.x, p.y, 0, false)));
		} finally {
			tips.dispose();
		}
	}

	@Test
	public void loginClosedByItsWindowIsCancelledAndOkIsNot() throws Exception {
		com.esri.mo.ui.dlg.RestrictedLogin login = new com.esri.mo.ui.dlg.RestrictedLogin(frame, "Login", false, "http://host/service", "realm", 1);
		login.setVisible(true);
		// Closing through the window counts as cancelling.
		login.dispatchEvent(new java.awt.event.WindowEvent(login, java.awt.event.WindowEvent.WINDOW_CLOSING));
		assertTrue(login.isCancelled());
		login = new com.esri.mo.ui.dlg.RestrictedLogin(frame, "Login", false, "http://host/service", "realm", 1);
		login.setVisible(true);
		((AbstractButton) find(login.getContentPane(), AbstractButton.class, Resource.getBundleText("OK"))).doClick();
		assertFalse(login.isCancelled());
	}

	/**
	 * Returns the first JComboBox anywhere in the tree whose items include the metres text. That
	 * picks the unit box apart from the dialog's other combo boxes. Returns null if there is none.
	 */
	private static JComboBox unitBox(Container c) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component child = c.getComponent(i);
			if (child instanceof JComboBox) {
				JComboBox box = (JComboBox) child;
				for (int j = 0; j < box.getItemCount(); j++)
					if (Resource.getBundleText("BufferUI_Meters").equals(box.getItemAt(j)))
						return box;
			}
			if (child instanceof Container) {
				JComboBox found = unitBox((Container) child);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
