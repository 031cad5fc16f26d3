/*
 * Closes a layer details dialog without saving, unlike the apply listener, which first copies the
 * details text.
 */
package com.esri.mo.ui.mapnotes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseDialogListener implements ActionListener {
	private final LayerDetailsDialog dialog;

	public void actionPerformed(ActionEvent event) {
		dialog.dispose();
	}

	CloseDialogListener(LayerDetailsDialog dialog) {
		this.dialog = dialog;
	}
}
