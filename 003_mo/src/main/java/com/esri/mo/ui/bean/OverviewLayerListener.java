/*
 * Keeps the overview map in step with layer events. A move redraws only if the overview holds the
 * layer, and a remove redraws only if removeLayer reports a removal. An add takes only layers
 * whose names wait in the pending map, then drops the name so the layer is not added twice.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.map.dpy.LayerAdapter;
import com.esri.mo.map.dpy.LayerEvent;

class OverviewLayerListener extends LayerAdapter {

	public void move(LayerEvent le) {
		if (!overviewMap.layerExists(le.getLayer()))
			return;
		overviewMap.redraw();
	}

	public void remove(LayerEvent le) {
		if (!overviewMap.removeLayer(le.getLayer()))
			return;
		overviewMap.redraw();
	}

	public void add(LayerEvent le) {
		if (OverviewMap.getPendingLayers(overviewMap).containsKey(
				le.getLayer().getName())) {
			overviewMap.addLayer(le.getLayer());
			OverviewMap.getPendingLayers(overviewMap).remove(
					le.getLayer().getName());
		}
	}

	private final OverviewMap overviewMap;

	OverviewLayerListener(OverviewMap om) {
		super();
		overviewMap = om;
	}
}
