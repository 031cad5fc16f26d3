package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Apply button's action to LayerProperties.onApply.
 */
class LayerPropertiesApplyListener implements ActionListener {
	private final LayerProperties layerProperties;

	public void actionPerformed(ActionEvent event) {
		this.layerProperties.onApply(event);
	}

	LayerPropertiesApplyListener(LayerProperties layerProperties) {
		this.layerProperties = layerProperties;
	}
}
