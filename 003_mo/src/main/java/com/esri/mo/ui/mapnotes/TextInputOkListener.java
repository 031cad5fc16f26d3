package com.esri.mo.ui.mapnotes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextInputOkListener implements ActionListener
{
	private final TextInputDialog dialog;

	TextInputOkListener(TextInputDialog textinputdialog)
	{
		dialog = textinputdialog;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		// Copies the typed text to the tool before hiding, which releases the modal dialog.
		TextInputDialog.labelOf(dialog).setText(TextInputDialog.textFieldOf(dialog).getText());
		dialog.setVisible(false);
	}
}
