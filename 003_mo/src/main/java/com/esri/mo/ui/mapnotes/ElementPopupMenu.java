package com.esri.mo.ui.mapnotes;

import com.esri.mo.util.Resource;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Right-click menu for a map notes layer, offering minimize or expand and a description dialog.
 */
class ElementPopupMenu extends JPopupMenu {
	private LayerInfo2 mapNotesLayer;

	private MapNotesTool mapNotesTool;

	ElementPopupMenu(MapNotesTool mapNotesTool, LayerInfo2 mapNotesLayer) {
		super();
		this.mapNotesTool = mapNotesTool;
		this.mapNotesLayer = mapNotesLayer;

		// The label reflects the minimized state at construction, so a fresh menu is needed after
		// each toggle.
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
	 * Static accessors give the menu's listeners access to its private fields.
	 */
	static MapNotesTool getMapNotesTool(ElementPopupMenu popUp) {
		return popUp.mapNotesTool;
	}

	static LayerInfo2 getMapNotesLayer(ElementPopupMenu popUp) {
		return popUp.mapNotesLayer;
	}
}
