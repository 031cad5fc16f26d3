/*
 * When its component is resized, stretches MapNotesDragTool's current tool to the component's full
 * width and height. It does nothing when there is no current tool.
 */
package com.esri.mo.ui.mapnotes;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class MapNotesToolResizeListener extends ComponentAdapter {
	private final MapNotesTool mapNotesTool;

	public void componentResized(ComponentEvent event) {
		if (MapNotesDragTool.currentTool == null)
			return;
		MapNotesDragTool.currentTool.setBounds(0, 0, event.getComponent().getWidth(), event.getComponent().getHeight());
	}

	MapNotesToolResizeListener(MapNotesTool mapNotesTool) {
		this.mapNotesTool = mapNotesTool;
	}
}
