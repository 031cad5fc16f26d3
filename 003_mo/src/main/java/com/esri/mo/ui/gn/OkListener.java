/*
 * Forwards clicks on the dialog's OK button to GNFileDialog.handleOk, which saves the browser path
 * and closes the dialog.
 */
package com.esri.mo.ui.gn;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkListener implements ActionListener
{
	private final GNFileDialog dialog;

	OkListener(GNFileDialog gnFileDialog) {
		dialog = gnFileDialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		GNFileDialog.handleOk(dialog, e);
	}
}
