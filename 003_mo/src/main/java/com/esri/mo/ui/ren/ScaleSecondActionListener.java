package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every second-kind action event on to the scale dependent renderer.
 */
class ScaleSecondActionListener implements ActionListener {
	private final ScaleDependentRenderer owner;

	ScaleSecondActionListener(ScaleDependentRenderer scaleDependentRenderer) {
		owner = scaleDependentRenderer;
	}

	public void actionPerformed(ActionEvent e) {
		owner.handleSecondAction(e);
	}

}
