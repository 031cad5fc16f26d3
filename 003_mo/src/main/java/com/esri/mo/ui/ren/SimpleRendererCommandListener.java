package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions to SimpleRenderer.onCommand.
 */
class SimpleRendererCommandListener implements ActionListener {
	private final SimpleRenderer renderer;

	public void actionPerformed(ActionEvent event) {
		this.renderer.onCommand(event);
	}

	SimpleRendererCommandListener(SimpleRenderer renderer) {
		this.renderer = renderer;
	}
}
