/*
 * Supplies the "Simple" renderer option. It offers a color-button editor for picking a color.
 * setRenderer parses the stored color string and installs a BaseSimpleRenderer whose single symbol
 * matches the layer's geometry type.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.draw.BaseSimpleRenderer;
import com.esri.mo.map.draw.BaseSymbol;
import com.esri.mo.map.draw.SimpleLineSymbol;
import com.esri.mo.map.draw.SimpleMarkerSymbol;
import com.esri.mo.map.draw.SimplePolygonSymbol;

import java.awt.Color;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.JComponent;

class SimpleRendererHandler implements RendererHandler {
	
	private ColorButtonPanel editor;
	
	public String getName() {
		return "Simple";
	}
	
	/**
	 * The first call creates the panel; each later call replaces the stored panel with the result
	 * of its clone().
	 */
	public JComponent getCustomEditor() {
		if ( editor == null)
			editor = new ColorButtonPanel();
		else
			editor = (ColorButtonPanel)editor.clone();
		return editor;
	}
	
	/**
	 * For example, the tokens 255, 128 and 0 give orange; tokens after the third are ignored. With
	 * fewer than three tokens it throws NoSuchElementException, non-numeric text throws
	 * NumberFormatException, and values outside 0–255 make Color throw IllegalArgumentException.
	 */
	static final Color parseColor(String colorVal) {
		// red, green and blue values separated by the layer delimiter.
		StringTokenizer tokens = new StringTokenizer(colorVal, String.valueOf(Layer.getDelimiter()));
		String red = tokens.nextToken();
		String green = tokens.nextToken();
		String blue = tokens.nextToken();

		return new Color(Integer.parseInt(red), Integer.parseInt(green),
				Integer.parseInt(blue));
	}
	
	public void setRenderer(FeatureLayer layer, String colorVal) throws IOException {
		Color color = parseColor(colorVal);
		BaseSymbol sym = null;

		// Type 0 gets a marker colored through setSymbolColor, 1 a line through setLineColor, and
		// 2 a polygon fill through setPaint. Any other type leaves sym null, and the renderer is
		// still installed.
		switch (layer.getLayerInfo().getType()) {
		case 0:
			SimpleMarkerSymbol markerSymbol = new SimpleMarkerSymbol();
			markerSymbol.setSymbolColor(color);
			sym = markerSymbol;
			break;
		case 1:
			SimpleLineSymbol lineSymbol = new SimpleLineSymbol();
			lineSymbol.setLineColor(color);
			sym = lineSymbol;
			break;
		case 2:
			SimplePolygonSymbol polySymbol = new SimplePolygonSymbol();
			polySymbol.setPaint(color);
			sym = polySymbol;
			break;
		}
		BaseSimpleRenderer renderer = new BaseSimpleRenderer();
		renderer.setSymbol(sym);
		layer.setRenderer(renderer);
	}
}
