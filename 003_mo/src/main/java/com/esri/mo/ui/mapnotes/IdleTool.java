/*
 * A drag sub-tool that does nothing on press, drag or release; other mouse events go to the
 * inherited handlers.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.cs.geom.Point;

import java.awt.event.MouseEvent;

class IdleTool extends MapNotesDragTool {
	private Point startPoint;

	private Point endPoint;

	IdleTool() {
		super();
	}

	public void mousePressed(MouseEvent event) {
	}

	public void mouseDragged(MouseEvent event) {
	}

	public void mouseReleased(MouseEvent event) {
	}
}
