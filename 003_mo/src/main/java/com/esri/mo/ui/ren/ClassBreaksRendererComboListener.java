package com.esri.mo.ui.ren;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards combo item events to ClassBreaksRendererUI.onCombo.
 */
class ClassBreaksRendererComboListener implements ItemListener {
	private final ClassBreaksRendererUI classBreaksRenderer;

	public void itemStateChanged(ItemEvent event) {
		this.classBreaksRenderer.onCombo(event);
	}

	ClassBreaksRendererComboListener(ClassBreaksRendererUI classBreaksRenderer) {
		this.classBreaksRenderer = classBreaksRenderer;
	}
}
