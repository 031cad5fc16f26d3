package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands every second-kind action event to the label renderer's handleSecondAction.
 */
class LabelSecondActionListener implements ActionListener {
	private final LabelRendererUI owner;
	
	LabelSecondActionListener(LabelRendererUI labelRendererUI) {
		owner = labelRendererUI;
	}
	
	public void actionPerformed(ActionEvent e) {
		owner.handleSecondAction(e);
	}

}
