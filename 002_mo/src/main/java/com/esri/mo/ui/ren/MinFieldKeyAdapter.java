package com.esri.mo.ui.ren;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Keeps the min zoom button state in step with each key released in the min field.
 */
class MinFieldKeyAdapter extends KeyAdapter {
	private final ScaleDependentRenderer renderer;

	/**
	 * This class handles key released events for the min range field. 
	 * @param scaleDependentRenderer - the ScaleDependentRenderer
	 */
	MinFieldKeyAdapter(ScaleDependentRenderer scaleDependentRenderer) {
		renderer = scaleDependentRenderer;
	}

	/**
	 * After the key has been released, call the onMinKeyReleased method in
	 * {@link ScaleDependentRenderer}
	 */
	public void keyReleased(KeyEvent e) {
		// Fires after the keystroke has been applied, so the field text is current.
		renderer.onMinKeyReleased(e);
	}
}
