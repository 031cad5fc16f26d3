package com.esri.mo.ui.ren;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards the always-show radio button's item events to LayerGeneral.disableScaleRange.
 */
class LayerGeneralItemListener implements ItemListener {
	private final LayerGeneral layerGeneral;

	public void itemStateChanged(ItemEvent event) {
		this.layerGeneral.disableScaleRange(event);
	}

	LayerGeneralItemListener(LayerGeneral layerGeneral) {
		this.layerGeneral = layerGeneral;
	}
}
