package com.esri.mo.ui.ren;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item events to SimpleRenderer.onItem.
 */
class SimpleRendererItemListener implements ItemListener {
	private final SimpleRenderer renderer;

	public void itemStateChanged(ItemEvent e) {
		this.renderer.onItem(e);
	}

	SimpleRendererItemListener(SimpleRenderer renderer) {
		this.renderer = renderer;
	}
}
