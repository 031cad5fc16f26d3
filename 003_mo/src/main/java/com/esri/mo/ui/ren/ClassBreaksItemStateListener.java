package com.esri.mo.ui.ren;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Sends every item state change, both selection and deselection, to onItemStateChanged.
 */
class ClassBreaksItemStateListener implements ItemListener {
	private final ClassBreaksRendererUI owner;
	
	ClassBreaksItemStateListener(ClassBreaksRendererUI classBreaksRendererUI) {
		owner = classBreaksRendererUI;
	}
	
	public void itemStateChanged(ItemEvent e) {
		owner.onItemStateChanged(e);
	}

}
