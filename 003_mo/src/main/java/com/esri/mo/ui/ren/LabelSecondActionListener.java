package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands every action event of the effects button to the label renderer's onEffectsClicked.
 */
class LabelSecondActionListener implements ActionListener {
	private final LabelRendererUI owner;
	
	LabelSecondActionListener(LabelRendererUI labelRendererUI) {
		owner = labelRendererUI;
	}
	
	public void actionPerformed(ActionEvent e) {
		owner.onEffectsClicked(e);
	}

}
