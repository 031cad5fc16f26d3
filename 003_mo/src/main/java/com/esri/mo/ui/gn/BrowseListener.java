/*
 * Forwards clicks on the dialog's browse button to GNFileDialog.handleBrowse, which opens the file
 * chooser.
 */
package com.esri.mo.ui.gn;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseListener implements ActionListener
{
	private final GNFileDialog dialog;

	BrowseListener(GNFileDialog gnFileDialog) {
		dialog = gnFileDialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		GNFileDialog.handleBrowse(dialog, e);
	}
}
