/*
 * Passes each item event straight through to the SimpleRenderer it was built for and holds nothing
 * besides that reference.
 */
package com.esri.mo.ui.ren;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards the remove-outline box's item events to SimpleRenderer.onRemoveOutlineChanged.
 */
class SimpleRendererItemListener implements ItemListener {
	/**
	 * Fixed at construction, so all events reach the same panel.
	 */
	private final SimpleRenderer renderer;

	public void itemStateChanged(ItemEvent e) {
		this.renderer.onRemoveOutlineChanged(e);
	}

	SimpleRendererItemListener(SimpleRenderer renderer) {
		this.renderer = renderer;
	}
}
