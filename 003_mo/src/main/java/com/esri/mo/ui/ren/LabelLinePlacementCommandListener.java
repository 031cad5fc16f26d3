/*
 * Turns the action command of a placement control into a numeric placement code stored through the
 * static LabelLinePlacement.setPlacement.
 */
package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Select the placement of the label on a line.
 */
class LabelLinePlacementCommandListener implements ActionListener {
	private final LabelLinePlacement labelLinePlacement;

	LabelLinePlacementCommandListener(LabelLinePlacement labelLinePlacement) {
		this.labelLinePlacement = labelLinePlacement;
	}

	public void actionPerformed(ActionEvent event) {
		String myCommand = event.getActionCommand();
		// The comparisons ignore case, so "Above" and "ABOVE" both store 1; "below" stores 2, "on"
		// stores 4, and any other command leaves the placement unchanged.
		if (myCommand.equalsIgnoreCase("above")) {
			LabelLinePlacement.setPlacement(this.labelLinePlacement, 1);
		} else if (myCommand.equalsIgnoreCase("below")) {
			LabelLinePlacement.setPlacement(this.labelLinePlacement, 2);
		} else if (myCommand.equalsIgnoreCase("on"))
			LabelLinePlacement.setPlacement(this.labelLinePlacement, 4);
	}
}
