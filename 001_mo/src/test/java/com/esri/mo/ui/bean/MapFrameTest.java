/*
 * Writes a one-point shapefile into a temporary folder, opens a MapFrame on it and finds the
 * toolbar, Toc and Map by where the constructor placed them. It then waits for the Toc to show a
 * legend, picks the pan tool and releases the mouse on the legend's check box twice. Afterwards
 * the layer must be visible, the pan tool still selected and the legend not selected.
 */
package com.esri.mo.ui.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.esri.mo.cs.geom.BaseMultiPoint;
import com.esri.mo.cs.geom.BasePointsArray;
import com.esri.mo.data.feat.BaseFeature;
import com.esri.mo.data.feat.BaseField;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.Field;
import com.esri.mo.file.shp.ShapefileWriter;
import com.esri.mo.ui.tb.ZoomPanToolBar;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;

import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The program's start: a MapFrame on a point shapefile, its Toc and its toolbars as it joins them.
 */
public class MapFrameTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private MapFrame frame;

	@After
	public void tearDown() {
		if (frame != null)
			frame.dispose();
	}

	/**
	 * invokeAndWait with an empty task returns only after every event queued before it has run.
	 */
	private static void flushEvents() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	@Test
	public void tickingALayerKeepsTheSelectedTool() throws Exception {
		ShapefileWriter w = new ShapefileWriter(tmp.getRoot().getPath(), "pts", 1);
		BaseFields fields = new BaseFields(1);
		fields.addField(new BaseField(Field.ShapeFieldName, Field.ESRI_SHAPE, 0, 0));
		w.setFields(fields, true);
		BaseFeature f = new BaseFeature();
		f.setFields(fields);
		// One point at x 1, y 2.
		f.setValues(new Object[] { new BaseMultiPoint(new BasePointsArray(new double[] { 1 }, new double[] { 2 })) });
		w.addFeature(f);
		w.close();

		frame = new MapFrame(new String[] { tmp.getRoot().getPath() + "/pts.shp" });
		// Component 0 is the toolbar panel and component 1 the split pane, in the order the
		// constructor adds them.
		Container bars = (Container) frame.getContentPane().getComponent(0);
		ZoomPanToolBar zoomPan = (ZoomPanToolBar) bars.getComponent(0);
		JSplitPane split = (JSplitPane) frame.getContentPane().getComponent(1);
		Toc toc = (Toc) split.getLeftComponent();
		Map map = (Map) split.getRightComponent();
		// The legend can appear after this point, so the loop polls up to 100 times, 20 ms apart.
		for (int i = 0; i < 100 && toc.getAllLegends().size() == 0; i++) {
			Thread.sleep(20);
			flushEvents();
		}
		assertEquals(1, toc.getAllLegends().size());
		Legend legend = (Legend) toc.getAllLegends().get(0);

		zoomPan.getActions().actionPerformed(ZoomPanToolBar.PAN);
		Object pan = map.getSelectedTool();
		assertNotNull(pan);
		Component check = legend.getCheckBox();
		// Two releases toggle the check box twice, leaving the layer visible as before.
		for (int i = 0; i < 2; i++)
			check.dispatchEvent(new MouseEvent(check, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 3, 3, 1,
					false, MouseEvent.BUTTON1));
		assertTrue(map.getLayer(0).isVisible());
		assertSame(pan, map.getSelectedTool());
		assertFalse(legend.isSelected());
	}
}
