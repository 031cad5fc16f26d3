package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the remaining button's action, the hidden scale button, to LayerProperties.onScaleClicked.
 */
class LayerPropertiesHelpListener implements ActionListener {
	private final LayerProperties layerProperties;

	public void actionPerformed(ActionEvent event) {
		this.layerProperties.onScaleClicked(event);
	}

	LayerPropertiesHelpListener(LayerProperties layerProperties) {
		this.layerProperties = layerProperties;
	}
}
