package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions to SimpleRenderer.onAction.
 */
class SimpleRendererActionListener implements ActionListener {
	private final SimpleRenderer renderer;

	public void actionPerformed(ActionEvent event) {
		this.renderer.onAction(event);
	}

	SimpleRendererActionListener(SimpleRenderer renderer) {
		this.renderer = renderer;
	}
}
