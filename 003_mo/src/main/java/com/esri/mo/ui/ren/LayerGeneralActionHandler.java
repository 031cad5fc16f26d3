/*
 * Forwards each action event unchanged to the LayerGeneral given at construction; it holds no
 * other state.
 */
package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the maximum scale field's actions to LayerGeneral.onMaxScaleEntered.
 */
class LayerGeneralActionHandler implements ActionListener {
	/**
	 * Fixed at construction, so one handler serves one panel.
	 */
	private final LayerGeneral layerGeneral;

	public void actionPerformed(ActionEvent event) {
		this.layerGeneral.onMaxScaleEntered(event);
	}

	LayerGeneralActionHandler(LayerGeneral layerGeneral) {
		this.layerGeneral = layerGeneral;
	}
}
