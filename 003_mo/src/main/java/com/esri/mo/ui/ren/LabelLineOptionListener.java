/*
 * On each action, stores the shields check box's state as the placement's option flag, then
 * enables the shields button from that stored flag.
 */
package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Specify the placement options of the label on a line.
 */
class LabelLineOptionListener implements ActionListener {
	private final LabelLinePlacement labelLinePlacement;

	LabelLineOptionListener(LabelLinePlacement labelLinePlacement) {
		this.labelLinePlacement = labelLinePlacement;
	}

	public void actionPerformed(ActionEvent event) {
		LabelLinePlacement.setOptionSelected(this.labelLinePlacement, this.labelLinePlacement.useShieldsBox.isSelected());
		// This reads the flag back after it is set, so the order matters: the button follows the
		// value that setOptionSelected has just recorded.
		this.labelLinePlacement.shieldsButton.setEnabled(LabelLinePlacement.isOptionSelected(this.labelLinePlacement));
	}
}
