package com.esri.mo.ui.ren;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards combo item events to LayerGeneral.onCombo.
 */
class LayerGeneralComboListener implements ItemListener {
	private final LayerGeneral layerGeneral;

	public void itemStateChanged(ItemEvent event) {
		this.layerGeneral.onCombo(event);
	}

	LayerGeneralComboListener(LayerGeneral layerGeneral) {
		this.layerGeneral = layerGeneral;
	}
}
