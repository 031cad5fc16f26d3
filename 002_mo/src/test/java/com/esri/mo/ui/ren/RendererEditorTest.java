/*
 * Opens the layer properties dialog through MeasureGeocodeToolBar's LAYER_PROPERTY action for a
 * point layer selected on the toolbar, switches its Symbols tab to unique values on the NAME field
 * and presses OK. It then checks that the layer's renderer holds one legend class for each of the
 * five values, with more than one colour among them. The frame is created and disposed inside the
 * test itself.
 */
package com.esri.mo.ui.ren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.draw.BaseUniqueValueRenderer;
import com.esri.mo.map.draw.SimpleMarkerSymbol;
import com.esri.mo.ui.bean.Map;
import com.esri.mo.ui.bean.TestMaps;
import com.esri.mo.ui.bean.Toc;
import com.esri.mo.ui.tb.MeasureGeocodeToolBar;

import java.awt.Window;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JFrame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Renderer editors: the layer properties dialog that the program's MeasureGeocodeToolBar
 * opens for the layer selected in the Toc.
 */
public class RendererEditorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void uniqueValuesEditorGivesTheLayerASymbolForEachValue() throws Exception {
		JFrame frame = new JFrame();
		try {
			Map map = TestMaps.newMap(frame, 400, 400);
			Toc toc = new Toc();
			toc.setMap(map);
			MeasureGeocodeToolBar bar = new MeasureGeocodeToolBar();
			bar.setMap(map);
			bar.setToc(toc);
			FeatureLayer layer = (FeatureLayer) TestMaps.addDataset(map, TestMaps.writePoints(tmp.getRoot(), "pts").getPath()).getLayer();
			bar.setSelectedLayer(layer);
			// The dialog is looked up right after the action returns, so it must already be
			// showing; if none is found, dialog stays null and the next use fails.
			bar.getActions().actionPerformed(MeasureGeocodeToolBar.LAYER_PROPERTY);
			LayerProperties dialog = null;
			Window[] windows = Window.getWindows();
			// If several showing LayerProperties windows exist, the last one in the array wins.
			for (int i = 0; i < windows.length; i++)
				if (windows[i] instanceof LayerProperties && windows[i].isShowing())
					dialog = (LayerProperties) windows[i];

			// The Symbols tab: unique values drawn by the NAME field.
			((RendererUIContainer) dialog.tabbedPane.getComponentAt(0)).setActiveRendererUI(dialog.uniqueValuesUI);
			dialog.uniqueValuesUI.fieldCombo.setSelectedItem("NAME");
			// One row for each distinct NAME value, P0 to P4.
			assertEquals(5, dialog.uniqueValuesUI.valueTable.getRowCount());
			dialog.okButton.doClick();
			// OK both applies the choice and disposes the dialog, leaving it no longer
			// displayable.
			assertFalse(dialog.isDisplayable());

			BaseUniqueValueRenderer renderer = (BaseUniqueValueRenderer) layer.getRenderer();
			assertEquals("NAME", renderer.getField().getName());
			assertEquals(5, renderer.getLegendClassCount());
			Set values = new HashSet();
			Set colors = new HashSet();
			for (int i = 0; i < 5; i++) {
				values.add(renderer.getLegendClass(i).getValue());
				colors.add(((SimpleMarkerSymbol) renderer.getLegendClass(i).getSymbol()).getSymbolColor());
			}
			assertEquals(new HashSet(java.util.Arrays.asList(new String[] { "P0", "P1", "P2", "P3", "P4" })), values);
			// More than one distinct colour shows the editor did not give every value the same
			// symbol colour.
			assertTrue(colors.size() > 1);
		} finally {
			frame.dispose();
		}
	}
}
