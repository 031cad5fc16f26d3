package com.esri.mo.ui.ren;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Sends every item event of the remove-outline option, selected or deselected, to onOutlineChanged on the renderer.
 */
class ClassBreaksOptionListener implements ItemListener {
	private final ClassBreaksRendererUI owner;
	
	ClassBreaksOptionListener(ClassBreaksRendererUI classBreaksRendererUI) {
		owner = classBreaksRendererUI;
	}
	
	public void itemStateChanged(ItemEvent e) {
		owner.onOutlineChanged(e);
	}

}
