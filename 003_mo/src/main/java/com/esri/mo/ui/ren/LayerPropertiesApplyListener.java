/*
 * Forwards each action event unchanged to its LayerProperties dialog and keeps no state besides
 * that reference.
 */
package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Apply button's action to LayerProperties.onApplyClicked.
 */
class LayerPropertiesApplyListener implements ActionListener {
	/**
	 * Fixed at construction, so one listener serves one dialog.
	 */
	private final LayerProperties layerProperties;

	public void actionPerformed(ActionEvent event) {
		this.layerProperties.onApplyClicked(event);
	}

	LayerPropertiesApplyListener(LayerProperties layerProperties) {
		this.layerProperties = layerProperties;
	}
}
