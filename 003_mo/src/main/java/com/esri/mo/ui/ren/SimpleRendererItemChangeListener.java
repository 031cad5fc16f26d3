package com.esri.mo.ui.ren;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards the outline color box's item events to SimpleRenderer.onOutlineColorChanged.
 */
class SimpleRendererItemChangeListener implements ItemListener {
	private final SimpleRenderer renderer;

	public void itemStateChanged(ItemEvent e) {
		this.renderer.onOutlineColorChanged(e);
	}

	SimpleRendererItemChangeListener(SimpleRenderer renderer) {
		this.renderer = renderer;
	}
}
