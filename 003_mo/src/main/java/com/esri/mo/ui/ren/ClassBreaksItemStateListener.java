package com.esri.mo.ui.ren;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Sends every item state change of the class count spinner, both selection and deselection, to onClassCountChanged.
 */
class ClassBreaksItemStateListener implements ItemListener {
	private final ClassBreaksRendererUI owner;
	
	ClassBreaksItemStateListener(ClassBreaksRendererUI classBreaksRendererUI) {
		owner = classBreaksRendererUI;
	}
	
	public void itemStateChanged(ItemEvent e) {
		owner.onClassCountChanged(e);
	}

}
