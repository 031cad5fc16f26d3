/*
 * Passes every action event through to the LayerGeneral panel it was built for, with no state of
 * its own.
 */
package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the second button's actions to LayerGeneral.onSecondButtonAction.
 */
class LayerGeneralActionListener implements ActionListener {
	/**
	 * Fixed at construction, so all events reach the same panel.
	 */
	private final LayerGeneral layerGeneral;

	public void actionPerformed(ActionEvent event) {
		this.layerGeneral.onSecondButtonAction(event);
	}

	LayerGeneralActionListener(LayerGeneral layerGeneral) {
		this.layerGeneral = layerGeneral;
	}
}
