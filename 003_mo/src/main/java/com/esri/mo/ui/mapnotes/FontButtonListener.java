/*
 * Handles the text dialog's font button by showing a modal font chooser. When a font is picked, it
 * copies that font and the chooser's color to the dialog and to its add-text tool.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.ui.dlg.FontChooserUI;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FontButtonListener implements ActionListener
{
	private final TextInputDialog dialog;

	FontButtonListener(TextInputDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent event)
	{
		FontChooserUI chooser = new FontChooserUI();
		chooser.setModal(true);
		Font font = chooser.showDialog();
		// When the chooser returns null, the dialog and the tool keep their current font and
		// color.
		if (font == null)
			return;
		TextInputDialog.setFontOf(dialog, font);
		TextInputDialog.labelOf(dialog).setFont(font);
		TextInputDialog.setColorOf(dialog, chooser.getFontColor());
		TextInputDialog.labelOf(dialog).setColor(TextInputDialog.colorOf(dialog));
	}
}
