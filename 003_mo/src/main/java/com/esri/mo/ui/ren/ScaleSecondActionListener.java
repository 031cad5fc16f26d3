package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event of the minimum zoom button on to the scale dependent renderer's onMinZoom.
 */
class ScaleSecondActionListener implements ActionListener {
	private final ScaleDependentRenderer owner;

	ScaleSecondActionListener(ScaleDependentRenderer scaleDependentRenderer) {
		owner = scaleDependentRenderer;
	}

	public void actionPerformed(ActionEvent e) {
		owner.onMinZoom(e);
	}

}
