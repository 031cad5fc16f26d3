package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to LabelEffects.cancelPressed, despite the class name.
 */
class LabelEffectsCommandListener implements ActionListener {
	private final LabelEffects labelEffects;

	LabelEffectsCommandListener(LabelEffects labelEffects) {
		this.labelEffects = labelEffects;
	}

	public void actionPerformed(ActionEvent event) {
		this.labelEffects.cancelPressed(event);
	}
}
