package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Help button's action to LayerProperties.onHelp.
 */
class LayerPropertiesHelpListener implements ActionListener {
	private final LayerProperties layerProperties;

	public void actionPerformed(ActionEvent event) {
		this.layerProperties.onHelp(event);
	}

	LayerPropertiesHelpListener(LayerProperties layerProperties) {
		this.layerProperties = layerProperties;
	}
}
