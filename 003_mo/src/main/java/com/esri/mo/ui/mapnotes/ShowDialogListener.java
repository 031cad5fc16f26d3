package com.esri.mo.ui.mapnotes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowDialogListener implements ActionListener
{
	private final ElementPopupMenu menu;

	public void actionPerformed(ActionEvent actionevent)
	{
		// Builds a new details dialog on each click, for the layer held by the popup menu.
		LayerDetailsDialog layerdetailsdialog = new LayerDetailsDialog(ElementPopupMenu.mapNotesToolOf(menu), ElementPopupMenu.mapNotesLayerOf(menu));
		layerdetailsdialog.setVisible(true);
	}

	ShowDialogListener(ElementPopupMenu elementpopupmenu)
	{
		menu = elementpopupmenu;
	}
}
