/*
 * Keeps the geocoding UI's current layer in step with a layer chooser: on each selection, the item
 * is looked up by name in the map and stored as the current layer.
 */
package com.esri.mo.ui.qry;

import com.esri.mo.map.dpy.Layer;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class LayerSelectionListener implements ItemListener {

	private final GeocodingUI geocodingUI;

	LayerSelectionListener(GeocodingUI ui) {
		geocodingUI = ui;
	}

	public void itemStateChanged(ItemEvent e) {

		// A change fires a deselect for the old item and a select for the new one; only the select
		// is acted on.
		if (e.getStateChange() == ItemEvent.DESELECTED)
			return;
		Layer layer = GeocodingUI.getTheMap(geocodingUI).getLayer((String) e.getItem());
		GeocodingUI.setCurrentLayer(geocodingUI, layer);
	}

}
