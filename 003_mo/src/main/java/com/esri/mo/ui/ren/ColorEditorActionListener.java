package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * On any action, for example a click on the editor's button, ends the current edit by calling
 * ColorEditor.fireEditingStopped.
 */
class ColorEditorActionListener implements ActionListener {
	private final ColorEditor colorEditor;

	ColorEditorActionListener(ColorEditor colorEditor) {
		this.colorEditor = colorEditor;
	}

	public void actionPerformed(ActionEvent e) {
		this.colorEditor.fireEditingStopped();
	}
}
