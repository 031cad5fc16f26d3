package com.esri.mo.ui.ren;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Hands every item state change of the bold box to the label renderer's onBoldChanged.
 */
class LabelThirdItemListener implements ItemListener {
	private final LabelRendererUI owner;
	
	LabelThirdItemListener(LabelRendererUI labelRendererUI) {
		owner = labelRendererUI;
	}
	
	public void itemStateChanged(ItemEvent e) {
		owner.onBoldChanged(e);
	}

}
