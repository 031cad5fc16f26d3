package com.esri.mo.ui.ren;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Sends every item event of the start color box, selected or deselected, to onStartColor on the renderer.
 */
class ClassBreaksColorItemListener implements ItemListener {
	private final ClassBreaksRendererUI owner;
	
	ClassBreaksColorItemListener(ClassBreaksRendererUI classBreaksRendererUI) {
		owner = classBreaksRendererUI;
	}
	
	public void itemStateChanged(ItemEvent e) {
		owner.onStartColor(e);
	}

}
