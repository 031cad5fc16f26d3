/*
 * Relays each action event unchanged to its LayerGeneral panel and keeps nothing besides that
 * reference.
 */
package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the first button's actions to LayerGeneral.onFirstButtonAction.
 */
class LayerGeneralButtonListener implements ActionListener {
	/**
	 * Fixed at construction, so one listener serves one panel.
	 */
	private final LayerGeneral layerGeneral;

	public void actionPerformed(ActionEvent event) {
		this.layerGeneral.onFirstButtonAction(event);
	}

	LayerGeneralButtonListener(LayerGeneral layerGeneral) {
		this.layerGeneral = layerGeneral;
	}
}
