package com.esri.mo.ui.mapnotes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the dialog without applying any edits.
 */
class CloseDialogListener implements ActionListener {
	private final LayerDetailsDialog dialog;

	public void actionPerformed(ActionEvent actionevent) {
		dialog.dispose();
	}

	CloseDialogListener(LayerDetailsDialog layerdetailsdialog) {
		this.dialog = layerdetailsdialog;
	}
}
