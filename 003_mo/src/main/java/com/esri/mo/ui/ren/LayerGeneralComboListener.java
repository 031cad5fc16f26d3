package com.esri.mo.ui.ren;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards the scale range radio button's item events to LayerGeneral.enableScaleRange.
 */
class LayerGeneralComboListener implements ItemListener {
	private final LayerGeneral layerGeneral;

	public void itemStateChanged(ItemEvent event) {
		this.layerGeneral.enableScaleRange(event);
	}

	LayerGeneralComboListener(LayerGeneral layerGeneral) {
		this.layerGeneral = layerGeneral;
	}
}
