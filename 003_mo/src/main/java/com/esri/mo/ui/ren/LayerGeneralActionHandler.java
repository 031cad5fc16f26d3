package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions to LayerGeneral.handleAction.
 */
class LayerGeneralActionHandler implements ActionListener {
	private final LayerGeneral layerGeneral;

	public void actionPerformed(ActionEvent event) {
		this.layerGeneral.handleAction(event);
	}

	LayerGeneralActionHandler(LayerGeneral layerGeneral) {
		this.layerGeneral = layerGeneral;
	}
}
