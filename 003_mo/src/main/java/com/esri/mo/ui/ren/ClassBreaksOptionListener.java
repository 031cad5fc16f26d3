package com.esri.mo.ui.ren;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Sends every option item event, selected or deselected, to onOption on the renderer.
 */
class ClassBreaksOptionListener implements ItemListener {
	private final ClassBreaksRendererUI owner;
	
	ClassBreaksOptionListener(ClassBreaksRendererUI classBreaksRendererUI) {
		owner = classBreaksRendererUI;
	}
	
	public void itemStateChanged(ItemEvent e) {
		owner.onOption(e);
	}

}
