package com.esri.mo.ui.ren;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Hands every item state change of the italic box to onItalicChanged; deselection events are passed on too.
 */
class LabelItemStateListener implements ItemListener {
	private final LabelRendererUI owner;
	
	LabelItemStateListener(LabelRendererUI labelRendererUI) {
		owner = labelRendererUI;
	}
	
	
	public void itemStateChanged(ItemEvent e) {
		owner.onItalicChanged(e);
	}

}
