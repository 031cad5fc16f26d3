/*
 * Forwards focus loss on the shapefile name field to its panel, which then republishes the typed
 * path.
 */
package com.esri.mo.ui.bean;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ShapefileNameFocusListener extends FocusAdapter {
	ShapefileNameFocusListener(ShapefilePathPanel panel) {
		this.panel = panel;
	}

	public void focusLost(FocusEvent e) {
		panel.onFocusLost(e);
	}

	private final ShapefilePathPanel panel;
}
