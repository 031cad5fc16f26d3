package com.esri.mo.ui.ren;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Passes key releases in the maximum field, not key presses, on to the scale dependent renderer's onMaxKeyReleased.
 */
class ScaleKeyReleaseListener extends KeyAdapter {
	private final ScaleDependentRenderer owner;

	ScaleKeyReleaseListener(ScaleDependentRenderer scaleDependentRenderer) {
		owner = scaleDependentRenderer;
	}

	public void keyReleased(KeyEvent e) {
		owner.onMaxKeyReleased(e);
	}

}
