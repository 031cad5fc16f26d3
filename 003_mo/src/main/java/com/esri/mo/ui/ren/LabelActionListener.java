package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refreshes the label preview on any action event of the color box.
 */
class LabelActionListener implements ActionListener {
	private final LabelRendererUI owner;
	
	LabelActionListener(LabelRendererUI labelRendererUI) {
		owner = labelRendererUI;
	}
	
	public void actionPerformed(ActionEvent e) {
		owner.updatePreview();
	}

}
