package com.esri.mo.ui.bean;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

public abstract class DragTool extends Tool implements MouseMotionListener {

	private DragToolMouseListener mouseMotionHandler;
	private DragToolKeyHandler keyHandler;
	private int escapeKey = 27;

	/**
	 * Returns the escape key code of the given tool.
	 * 
	 * @return An integer value that corresponds to the escape
	 * key on your keyboard.
	 * @see #getEscapeKey
	 */
	static int readEscapeKey(DragTool tool) {
		return tool.escapeKey;
	}
	
	/**
	 * Cancels the current drag operation.
	 */
	public abstract void cancel();
	
	public DragTool() {
		super();
		// The handlers are created once so that deselection removes the same instances that
		// selection added.
		keyHandler = new DragToolKeyHandler(this,null);
		mouseMotionHandler = new DragToolMouseListener(this,null);
	}

	/**
	 * Empty bodies let subclasses override only the motion events they need.
	 */
	public void mouseMoved(MouseEvent me){}
	public void mouseDragged(MouseEvent me){}

	/**
	 * An integer value that gets mapped to a keyboard key.
	 * @param escapeKey The key code; the default is 27 (Escape).
	* @see #getEscapeKey
	*/
	public void setEscapeKey(int escapeKey) {
		this.escapeKey = escapeKey;
	}
	/**
	 * An integer value that gets mapped to a keyboard key.
	 * @see #setEscapeKey
	 */
	public int getEscapeKey() {
		return escapeKey;
	}
	/**
	 * Motion and key listeners are attached to the map only while the tool is selected.
	 */
	public void setSelected(boolean set) {
		super.setSelected(set);
		if (set) {
			// register listeners
			_map.addMouseMotionListener(mouseMotionHandler);
			_map.addKeyListener(keyHandler);
		} else {
			// de-register listeners
			_map.removeMouseMotionListener(mouseMotionHandler);
			_map.removeKeyListener(keyHandler);
		}
	}

}
