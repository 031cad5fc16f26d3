/*
 * Forwards focus loss on the image file name field to its panel, which then republishes the typed
 * name.
 */
package com.esri.mo.ui.bean;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ImageNameFocusListener extends FocusAdapter {
	ImageNameFocusListener(ImageFilePathPanel panel) {
		this.panel = panel;
	}

	public void focusLost(FocusEvent e) {
		panel.onFocusLost(e);
	}

	private final ImageFilePathPanel panel;
}
