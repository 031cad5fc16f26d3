package com.esri.mo.ui.ren;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item events to SimpleRenderer.onItemChange.
 */
class SimpleRendererItemChangeListener implements ItemListener {
	private final SimpleRenderer renderer;

	public void itemStateChanged(ItemEvent e) {
		this.renderer.onItemChange(e);
	}

	SimpleRendererItemChangeListener(SimpleRenderer renderer) {
		this.renderer = renderer;
	}
}
