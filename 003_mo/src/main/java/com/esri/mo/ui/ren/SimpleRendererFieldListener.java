package com.esri.mo.ui.ren;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item events to SimpleRenderer.onFieldChange.
 */
class SimpleRendererFieldListener implements ItemListener {
	private final SimpleRenderer renderer;

	public void itemStateChanged(ItemEvent event) {
		this.renderer.onFieldChange(event);
	}

	SimpleRendererFieldListener(SimpleRenderer renderer) {
		this.renderer = renderer;
	}
}
