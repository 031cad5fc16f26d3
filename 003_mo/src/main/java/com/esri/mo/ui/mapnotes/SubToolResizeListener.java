/*
 * Registered by the dispatch tool; on resize it stretches MapNotesDragTool's current tool to the
 * component's new size, and skips when none is set.
 */
package com.esri.mo.ui.mapnotes;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class SubToolResizeListener extends ComponentAdapter {
	private final MapNotesDispatchTool dispatchTool;

	public void componentResized(ComponentEvent event) {
		if (MapNotesDragTool.currentTool == null)
			return;
		MapNotesDragTool.currentTool.setBounds(0, 0, event.getComponent().getWidth(), event.getComponent().getHeight());
	}

	SubToolResizeListener(MapNotesDispatchTool mapNotesDispatchTool) {
		this.dispatchTool = mapNotesDispatchTool;
	}
}
