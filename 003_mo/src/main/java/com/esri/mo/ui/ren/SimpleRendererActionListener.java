package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the outline style combo box's actions to SimpleRenderer.onOutlineStyleChanged.
 */
class SimpleRendererActionListener implements ActionListener {
	private final SimpleRenderer renderer;

	public void actionPerformed(ActionEvent event) {
		this.renderer.onOutlineStyleChanged(event);
	}

	SimpleRendererActionListener(SimpleRenderer renderer) {
		this.renderer = renderer;
	}
}
