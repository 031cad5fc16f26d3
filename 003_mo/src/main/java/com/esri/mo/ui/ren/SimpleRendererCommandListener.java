/*
 * Relays each action event unchanged to the SimpleRenderer given at construction and keeps no
 * state of its own.
 */
package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the style combo box's actions to SimpleRenderer.onStyleChanged.
 */
class SimpleRendererCommandListener implements ActionListener {
	/**
	 * Fixed at construction, so one listener serves one renderer panel.
	 */
	private final SimpleRenderer renderer;

	public void actionPerformed(ActionEvent event) {
		this.renderer.onStyleChanged(event);
	}

	SimpleRendererCommandListener(SimpleRenderer renderer) {
		this.renderer = renderer;
	}
}
