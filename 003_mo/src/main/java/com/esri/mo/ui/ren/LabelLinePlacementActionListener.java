/*
 * Forwards each event unchanged to the LabelLinePlacement given at construction and keeps no state
 * of its own.
 */
package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the shields button's actions to LabelLinePlacement.onShieldsClicked.
 */
class LabelLinePlacementActionListener implements ActionListener {
	/**
	 * Fixed at construction, so all clicks reach the same placement panel.
	 */
	private final LabelLinePlacement labelLinePlacement;

	LabelLinePlacementActionListener(LabelLinePlacement labelLinePlacement) {
		this.labelLinePlacement = labelLinePlacement;
	}

	public void actionPerformed(ActionEvent event) {
		this.labelLinePlacement.onShieldsClicked(event);
	}
}
