/*
 * Context menu for a map notes layer with two entries: one toggles the layer between minimized and
 * expanded, the other shows a description dialog.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.util.Resource;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

class ElementPopupMenu extends JPopupMenu {
	private MapNotesLayer mapNotesLayer;

	private MapNotesTool mapNotesTool;

	ElementPopupMenu(MapNotesTool mapNotesTool, MapNotesLayer mapNotesLayer) {
		super();
		this.mapNotesTool = mapNotesTool;
		this.mapNotesLayer = mapNotesLayer;

		// The label reflects the minimized state only when the menu is built; it is not updated
		// while the menu stays open.
		String toggleText = (this.mapNotesLayer.isMinimized() ? Resource.getBundleText("PopUp_Expand") : // $NON-NLS-1$
				Resource.getBundleText("PopUp_Minimize")); // $NON-NLS-1$
		JMenuItem item = new JMenuItem(toggleText);
		item.addActionListener(new ToggleMinimizeListener(this));
		this.add(item);

		item = new JMenuItem(Resource.getBundleText("PopUp_Description")); // $NON-NLS-1$
		item.addActionListener(new ShowDialogListener(this));
		this.add(item);
	}

	/**
	 * These static accessors let the menu's listeners reach the tool and layer held in private
	 * fields.
	 */
	static MapNotesTool mapNotesToolOf(ElementPopupMenu popUp) {
		return popUp.mapNotesTool;
	}

	static MapNotesLayer mapNotesLayerOf(ElementPopupMenu popUp) {
		return popUp.mapNotesLayer;
	}
}
