package com.esri.mo.ui.ren;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Refreshes the label preview only when a color becomes selected.
 */
class LabelItemSelectListener implements ItemListener {
	private final LabelRendererUI owner;
	
	LabelItemSelectListener(LabelRendererUI labelRendererUI) {
		owner = labelRendererUI;
	}
	
	public void itemStateChanged(ItemEvent e) {
		// Each change fires one deselect and one select; skipping the deselect keeps the refresh from
		// running twice.
		if(e.getStateChange() != ItemEvent.SELECTED)
            return;
		
		owner.updatePreview();
	}

}
