package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the OK action to LabelEffects.okPressed.
 */
class LabelEffectsActionListener implements ActionListener {
	/**
	 * The listener keeps no state beyond the LabelEffects given to its constructor, so one
	 * instance serves one dialog.
	 */
	private final LabelEffects labelEffects;

	LabelEffectsActionListener(LabelEffects labelEffects) {
		this.labelEffects = labelEffects;
	}

	public void actionPerformed(ActionEvent event) {
		this.labelEffects.okPressed(event);
	}
}
