/*
 * Selects the layer name through selectLayerName when its field gains focus; losing focus does
 * nothing.
 */
package com.esri.mo.ui.ren;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class LayerFocusListener extends FocusAdapter {
	private final LayerGeneral owner;

	LayerFocusListener(LayerGeneral layerGeneral) {
		owner = layerGeneral;
	}

	public void focusLost(FocusEvent e) {}
	
	public void focusGained(FocusEvent e) {
		owner.selectLayerName(e);
	}

	
}
