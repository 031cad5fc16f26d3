/*
 * Keeps the owner's current tool sized to the whole resized component, anchored at (0,0); resizes
 * that arrive while no tool is set are ignored.
 */
package com.esri.mo.ui.bean;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class PersistentSelectResizeListener extends ComponentAdapter {

	private final PersistentSelectPoly polyTool;
	
	PersistentSelectResizeListener(PersistentSelectPoly polyTool) {
		this.polyTool = polyTool;
	}
	
	public void componentResized(ComponentEvent e) {
		if ( polyTool.currentTool == null )
			return;
				
		polyTool.currentTool.setBounds(0, 0, e.getComponent().getWidth(), e.getComponent().getHeight());
	}
}
