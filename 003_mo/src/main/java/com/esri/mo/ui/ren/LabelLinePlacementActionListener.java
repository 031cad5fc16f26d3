package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions to LabelLinePlacement.onAction.
 */
class LabelLinePlacementActionListener implements ActionListener {
	private final LabelLinePlacement labelLinePlacement;

	LabelLinePlacementActionListener(LabelLinePlacement labelLinePlacement) {
		this.labelLinePlacement = labelLinePlacement;
	}

	public void actionPerformed(ActionEvent event) {
		this.labelLinePlacement.onAction(event);
	}
}
