package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Reset button's action to LayerProperties.onReset.
 */
class LayerPropertiesResetListener implements ActionListener {
	private final LayerProperties layerProperties;

	public void actionPerformed(ActionEvent event) {
		this.layerProperties.onReset(event);
	}

	LayerPropertiesResetListener(LayerProperties layerProperties) {
		this.layerProperties = layerProperties;
	}
}
