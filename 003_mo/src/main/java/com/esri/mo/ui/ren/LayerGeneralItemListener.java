package com.esri.mo.ui.ren;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item events to LayerGeneral.onItem.
 */
class LayerGeneralItemListener implements ItemListener {
	private final LayerGeneral layerGeneral;

	public void itemStateChanged(ItemEvent event) {
		this.layerGeneral.onItem(event);
	}

	LayerGeneralItemListener(LayerGeneral layerGeneral) {
		this.layerGeneral = layerGeneral;
	}
}
