package com.esri.mo.ui.ren;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Keeps the max zoom button state in step with each key released in the max field.
 */
class MaxFieldKeyAdapter extends KeyAdapter {
	private final ScaleDependentRenderer renderer;

	/**
	 * This class handles key released events for the max range field
	 * @param scaleDependentRenderer - The ScaleDependentRenderer
	 */
	MaxFieldKeyAdapter(ScaleDependentRenderer scaleDependentRenderer) {
		renderer = scaleDependentRenderer;
	}

	/**
	 * After the key has been released, call the onMaxKeyReleased method in
	 * {@link ScaleDependentRenderer}
	 */
	public void keyReleased(KeyEvent e) {
		// Fires after the keystroke has been applied, so the field text is current.
		renderer.onMaxKeyReleased(e);
	}
}
