/*
 * Forwards clicks on the dialog's Cancel button to GNFileDialog.handleCancel, which clears the
 * selection and closes the dialog.
 */
package com.esri.mo.ui.gn;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener
{
	private final GNFileDialog dialog;

	CancelListener(GNFileDialog gnFileDialog) {
		dialog = gnFileDialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		GNFileDialog.handleCancel(dialog, e);
	}
}
