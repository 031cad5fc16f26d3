package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reapplies the label settings on any action event.
 */
class LabelActionListener implements ActionListener {
	private final LabelRendererUI owner;
	
	LabelActionListener(LabelRendererUI labelRendererUI) {
		owner = labelRendererUI;
	}
	
	public void actionPerformed(ActionEvent e) {
		owner.apply();
	}

}
