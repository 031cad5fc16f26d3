package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to LayerGeneral.onButton.
 */
class LayerGeneralButtonListener implements ActionListener {
	private final LayerGeneral layerGeneral;

	public void actionPerformed(ActionEvent event) {
		this.layerGeneral.onButton(event);
	}

	LayerGeneralButtonListener(LayerGeneral layerGeneral) {
		this.layerGeneral = layerGeneral;
	}
}
