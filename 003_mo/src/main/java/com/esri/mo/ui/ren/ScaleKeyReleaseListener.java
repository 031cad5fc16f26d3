package com.esri.mo.ui.ren;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Passes key releases, not key presses, on to the scale dependent renderer.
 */
class ScaleKeyReleaseListener extends KeyAdapter {
	private final ScaleDependentRenderer owner;

	ScaleKeyReleaseListener(ScaleDependentRenderer scaleDependentRenderer) {
		owner = scaleDependentRenderer;
	}

	public void keyReleased(KeyEvent e) {
		owner.handleKeyReleased(e);
	}

}
