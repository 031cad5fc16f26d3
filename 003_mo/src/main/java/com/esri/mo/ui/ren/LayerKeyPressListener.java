/*
 * Forwards each key press, but not key releases, to the layer panel's onKeyInput.
 */
package com.esri.mo.ui.ren;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class LayerKeyPressListener extends KeyAdapter {
	private final LayerGeneral owner;
	
	LayerKeyPressListener(LayerGeneral layerGeneral) {
		owner = layerGeneral;
	}
	
	public void keyPressed(KeyEvent e) {
		owner.onKeyInput(e);
	}

}
