package com.esri.mo.ui.ren;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Sends every item event of the end color box, selected or deselected, to onEndColor on the renderer.
 */
class ClassBreaksItemDispatcher implements ItemListener {

	private final ClassBreaksRendererUI renderer;

	ClassBreaksItemDispatcher(ClassBreaksRendererUI classBreaksRendererUI) {
		this.renderer = classBreaksRendererUI;
	}

	public void itemStateChanged(ItemEvent e) {
		renderer.onEndColor(e);
	}

}
