package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions to LayerGeneral.onAction.
 */
class LayerGeneralActionListener implements ActionListener {
	private final LayerGeneral layerGeneral;

	public void actionPerformed(ActionEvent event) {
		this.layerGeneral.onAction(event);
	}

	LayerGeneralActionListener(LayerGeneral layerGeneral) {
		this.layerGeneral = layerGeneral;
	}
}
