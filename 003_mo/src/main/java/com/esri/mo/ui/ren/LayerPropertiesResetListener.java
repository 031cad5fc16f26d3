package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the OK button's action (LayerProperties' own copy hangs this listener on okButton) to LayerProperties.onOkClicked.
 */
class LayerPropertiesResetListener implements ActionListener {
	private final LayerProperties layerProperties;

	public void actionPerformed(ActionEvent event) {
		this.layerProperties.onOkClicked(event);
	}

	LayerPropertiesResetListener(LayerProperties layerProperties) {
		this.layerProperties = layerProperties;
	}
}
