package com.esri.mo.ui.ren;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Sends every color item event, selected or deselected, to onColorItem on the renderer.
 */
class ClassBreaksColorItemListener implements ItemListener {
	private final ClassBreaksRendererUI owner;
	
	ClassBreaksColorItemListener(ClassBreaksRendererUI classBreaksRendererUI) {
		owner = classBreaksRendererUI;
	}
	
	public void itemStateChanged(ItemEvent e) {
		owner.onColorItem(e);
	}

}
