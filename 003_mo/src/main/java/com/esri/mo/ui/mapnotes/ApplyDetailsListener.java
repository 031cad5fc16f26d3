/*
 * Copies the details dialog's text area into its layer's details and closes the dialog, reaching
 * both through static accessors on the dialog.
 */
package com.esri.mo.ui.mapnotes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyDetailsListener implements ActionListener {
	private final LayerDetailsDialog dialog;

	public void actionPerformed(ActionEvent event) {
		LayerDetailsDialog.getLayer(dialog).setDetails(LayerDetailsDialog.getDetailsArea(dialog).getText());
		dialog.dispose();
	}

	ApplyDetailsListener(LayerDetailsDialog dialog) {
		this.dialog = dialog;
	}
}
