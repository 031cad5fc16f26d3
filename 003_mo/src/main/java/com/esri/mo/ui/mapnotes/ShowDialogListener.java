/*
 * Popup menu handler that opens a layer details dialog for the menu's map notes tool and layer
 * each time it fires.
 */
package com.esri.mo.ui.mapnotes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowDialogListener implements ActionListener
{
	private final ElementPopupMenu menu;

	public void actionPerformed(ActionEvent event)
	{
		LayerDetailsDialog dialog = new LayerDetailsDialog(ElementPopupMenu.mapNotesToolOf(menu), ElementPopupMenu.mapNotesLayerOf(menu));
		dialog.setVisible(true);
	}

	ShowDialogListener(ElementPopupMenu menu)
	{
		this.menu = menu;
	}
}
