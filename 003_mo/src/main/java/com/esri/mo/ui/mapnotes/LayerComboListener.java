/*
 * Forwards layer combo box selection changes to the toolbar, calling its selected or deselected
 * handler with the item's layer name.
 */
package com.esri.mo.ui.mapnotes;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class LayerComboListener implements ItemListener {
	private final MapNotesToolBar toolBar;

	public void itemStateChanged(ItemEvent event) {
		// The item is cast to String, so the combo must hold layer names.
		String name = (String) event.getItem();
		switch (event.getStateChange()) {
		case ItemEvent.SELECTED:
			MapNotesToolBar.layerSelected(toolBar, name);
			break;

		case ItemEvent.DESELECTED:
			MapNotesToolBar.layerDeselected(toolBar, name);
			break;

		default:
			return;
		}
	}

	LayerComboListener(MapNotesToolBar toolBar) {
		this.toolBar = toolBar;
	}

}
