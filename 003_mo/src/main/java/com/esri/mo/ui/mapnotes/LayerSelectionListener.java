/*
 * On an action event, makes the toolbar select the layer the map notes tool has selected. It does
 * nothing if the group layer, the selected layer or its name is null.
 */
package com.esri.mo.ui.mapnotes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LayerSelectionListener implements ActionListener {
	private final MapNotesToolBar toolBar;

	public void actionPerformed(ActionEvent event) {
		if (toolBar.getMapNotesTool().getGroupLayer() == null)
			return;
		if (toolBar.getMapNotesTool().getSelectedLayer() == null)
			return;
		if (toolBar.getMapNotesTool().getSelectedLayer().getName() == null)
			return;
		toolBar.selectMapNotesLayer(toolBar.getMapNotesTool().getSelectedLayer().getName());
	}

	LayerSelectionListener(MapNotesToolBar toolBar) {
		this.toolBar = toolBar;
	}
}
