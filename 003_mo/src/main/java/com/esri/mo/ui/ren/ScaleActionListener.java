package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event of the maximum zoom button on to the scale dependent renderer's onMaxZoom.
 */
class ScaleActionListener implements ActionListener {
	private final ScaleDependentRenderer owner;

	ScaleActionListener(ScaleDependentRenderer scaleDependentRenderer) {
		owner = scaleDependentRenderer;
	}

	public void actionPerformed(ActionEvent e) {
		owner.onMaxZoom(e);
	}

}
