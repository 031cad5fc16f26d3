/*
 * Popup menu handler that flips the minimized state of the menu's layer and refreshes the map
 * notes tool so the change shows.
 */
package com.esri.mo.ui.mapnotes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleMinimizeListener implements ActionListener
{
	private final ElementPopupMenu menu;

	public void actionPerformed(ActionEvent event)
	{
		if (ElementPopupMenu.mapNotesLayerOf(menu).isMinimized())
			ElementPopupMenu.mapNotesLayerOf(menu).setMinimized(false);
		else
			ElementPopupMenu.mapNotesLayerOf(menu).setMinimized(true);
		ElementPopupMenu.mapNotesToolOf(menu).refresh();
	}

	ToggleMinimizeListener(ElementPopupMenu menu)
	{
		this.menu = menu;
	}
}
