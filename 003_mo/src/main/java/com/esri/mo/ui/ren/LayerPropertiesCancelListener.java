/*
 * Passes each action event straight through to the LayerProperties dialog it was built for,
 * holding no other state.
 */
package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Cancel button's action to LayerProperties.onCancelClicked.
 */
class LayerPropertiesCancelListener implements ActionListener {
	/**
	 * Fixed at construction, so all events reach the same dialog.
	 */
	private final LayerProperties layerProperties;

	public void actionPerformed(ActionEvent event) {
		this.layerProperties.onCancelClicked(event);
	}

	LayerPropertiesCancelListener(LayerProperties layerProperties) {
		this.layerProperties = layerProperties;
	}
}
