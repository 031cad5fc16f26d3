/*
 * Key listener that cancels its DragTool when a pressed key's code equals the tool's
 * getEscapeKey(); it ignores every other key.
 */
package com.esri.mo.ui.bean;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DragToolKeyHandler extends KeyAdapter {
	private final DragTool tool;
	
	DragToolKeyHandler(DragTool tool, ConstructorTagA tag) {
		this(tool);
	}
	
	public String toString() {
		return getClass().getName() + ": " + tool.toString();
	}
	
	private DragToolKeyHandler(DragTool tool) {
		this.tool = tool;
	}
	
	public void keyPressed(KeyEvent event) {
		if (event.getKeyCode() != tool.getEscapeKey()) {
			return;
		}
		tool.cancel();
	}
}
