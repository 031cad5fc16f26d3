package com.esri.mo.ui.mapnotes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Syncs the toolbar selection to the tool's current layer. Returns silently if the layers, the
 * current layer or its name are null.
 */
class LayerSelectionListener implements ActionListener {
	private final MapNotesToolBar toolBar;

	public void actionPerformed(ActionEvent event) {
		if (MapNotesToolBar.mapNotesToolOf(toolBar).getMapNotesLayers() == null)
			return;
		if (MapNotesToolBar.mapNotesToolOf(toolBar).getCurrentLayer() == null)
			return;
		if (MapNotesToolBar.mapNotesToolOf(toolBar).getCurrentLayer().getName() == null)
			return;
		toolBar.selectMapNotesLayer(MapNotesToolBar.mapNotesToolOf(toolBar).getCurrentLayer().getName());
	}

	LayerSelectionListener(MapNotesToolBar toolbar) {
		this.toolBar = toolbar;
	}
}
