/*
 * Passes each item event straight on to the owning ClassBreaksRendererUI and holds nothing besides
 * that reference.
 */
package com.esri.mo.ui.ren;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards the style combo box's item events to ClassBreaksRendererUI.onStyleChanged.
 */
class ClassBreaksRendererComboListener implements ItemListener {
	/**
	 * Fixed at construction, so all events this listener receives reach the same panel.
	 */
	private final ClassBreaksRendererUI classBreaksRenderer;

	public void itemStateChanged(ItemEvent event) {
		this.classBreaksRenderer.onStyleChanged(event);
	}

	ClassBreaksRendererComboListener(ClassBreaksRendererUI classBreaksRenderer) {
		this.classBreaksRenderer = classBreaksRenderer;
	}
}
