/*
 * Keeps the dialog's OK button in step with the path field: on each caret change it enables OK
 * only when the text names an existing file or directory.
 */
package com.esri.mo.ui.gn;

import com.esri.mo.util.MessageCentre;

import java.io.File;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class PathCaretListener implements CaretListener
{
	private final GNFileDialog dialog;

	PathCaretListener(GNFileDialog gnFileDialog) {
		dialog = gnFileDialog;
	}

	public void caretUpdate(CaretEvent e)
	{
		File tempFile = new File(GNFileDialog.getPathField(dialog).getText());

		try
		{
			// An empty field names no existing file, so OK is disabled once the field is cleared.
			if (!tempFile.exists())
				GNFileDialog.getOkButton(dialog).setEnabled(false);
			else
				GNFileDialog.getOkButton(dialog).setEnabled(true);
		}
		catch(Exception ex)
		{
			MessageCentre.get().log(this, ex);
		}
	}
}
