package com.esri.mo.ui.ren;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards the symbol color box's item events to SimpleRenderer.onSymbolColorChanged.
 */
class SimpleRendererFieldListener implements ItemListener {
	private final SimpleRenderer renderer;

	public void itemStateChanged(ItemEvent event) {
		this.renderer.onSymbolColorChanged(event);
	}

	SimpleRendererFieldListener(SimpleRenderer renderer) {
		this.renderer = renderer;
	}
}
