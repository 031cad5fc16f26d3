package com.esri.mo.ui.qry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.ui.bean.MapFixture;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Query dialogs: the query builder driven by the listener classes of this package, on a
 * Map holding five points named P0 to P4. A click on a field and on a value builds the where
 * clause, the execute listener runs it and keeps it as the last query, the clear listener empties
 * the results and the layer's selection.
 */
public class QueryListenersTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private MapFixture fixture;
	private FeatureLayer layer;

	@Before
	public void setUp() throws Exception {
		fixture = new MapFixture(200, 200);
		// The shapefile's layer must be a FeatureLayer, or set-up fails with a ClassCastException.
		layer = (FeatureLayer) fixture.addDataset(MapFixture.writePoints(tmp.getRoot(), "pts",
				new double[][] { { 0, 0 }, { 10, 0 }, { 10, 10 }, { 0, 10 }, { 5, 5 } }));
	}

	@After
	public void tearDown() {
		fixture.dispose();
	}

	private static MouseEvent click(JList list) {
		// A single button 1 click at (5,5) with no modifiers; each test sets the list's selection
		// before it clicks.
		return new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1);
	}

	@Test
	public void fieldAndValueClicksBuildTheQueryWhichRunsAndClears() throws Exception {
		QueryBuilder builder = new QueryBuilder(fixture.map, layer);
		QueryBuilderLight light = builder.getQueryBuilderLight();

		JList fields = findFieldList(light);
		fields.setSelectedValue("NAME", false);
		new ValueSelectMouseListener(light).mouseClicked(click(fields));
		assertEquals("( NAME )", light.getQueryWhereClause());
		JList values = QueryBuilderLight.getValueList(light);
		// One value for each of the five points written, P0 to P4.
		assertEquals(5, values.getModel().getSize());

		light.updateQueryString("=");
		// Index 3 gives 'P3' only while the values are listed in order P0 to P4.
		values.setSelectedIndex(3);
		new FieldValueMouseListener(light).mouseClicked(click(values));
		String clause = light.getQueryWhereClause();
		assertEquals("( NAME = 'P3' )", clause);

		new QueryExecuteListener(builder, light).actionPerformed(new ActionEvent(light, ActionEvent.ACTION_PERFORMED, ""));
		assertEquals(1, layer.getSelectionSet().size());
		assertEquals(clause, QueryBuilder.getLastQuery(builder));

		new ClearResultsListener(builder).actionPerformed(new ActionEvent(builder, ActionEvent.ACTION_PERFORMED, ""));
		// After the clear, either no selection set or an empty one is accepted.
		assertTrue(layer.getSelectionSet() == null || layer.getSelectionSet().size() == 0);
		assertEquals(null, QueryBuilder.getLastQuery(builder));
	}

	/** The field list: the first list of the light builder, the value list being the other. */
	private static JList findFieldList(java.awt.Container c) {
		// Depth first in component order: the first JList met is taken as the field list; null if
		// there is none.
		for (int i = 0; i < c.getComponentCount(); i++) {
			java.awt.Component child = c.getComponent(i);
			if (child instanceof JList)
				return (JList) child;
			if (child instanceof java.awt.Container) {
				JList found = findFieldList((java.awt.Container) child);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
