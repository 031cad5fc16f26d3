/*
 * OK button handler that copies the typed text to the dialog's add-text tool and then hides the
 * dialog.
 */
package com.esri.mo.ui.mapnotes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextInputOkListener implements ActionListener
{
	private final TextInputDialog dialog;

	TextInputOkListener(TextInputDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent event)
	{
		TextInputDialog.labelOf(dialog).setText(TextInputDialog.textFieldOf(dialog).getText());
		dialog.setVisible(false);
	}
}
