package com.esri.mo.ui.bean;

import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;

/**
 * The base of the Map's tools. A tool is a component that the Map keeps on its tool layer over
 * the whole display; while it is the Map's selected tool (Map.setSelectedTool) it receives the
 * mouse events of the map. Presses, releases and clicks reach it only with a mouse button of
 * getMouseEventMask; entering and leaving always do. Subclasses override the mouse methods they
 * need; the defaults here do nothing.
 */
public class Tool extends JComponent implements MouseListener {

	/**
	 * The cursor the Map shows while no tool is selected.
	 */
	public static Cursor DefaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

	/**
	 * Read by the tools, beans and dialogs of this package; nothing sets it.
	 */
	public static boolean enabledFlag;

	/**
	 * The Map this tool works on, set when the tool is added to a Map.
	 */
	protected Map _map;

	private boolean selected = false;

	/**
	 * There is one forwarder per tool, so removeMouseListener takes off exactly what
	 * addMouseListener put on.
	 */
	private MouseForwarder mouseForwarder = new MouseForwarder(this);

	public Tool() {
		super();
	}

	/**
	 * Sets the Map of this tool and calls init, so init can use _map. Map.addImpl calls this when
	 * the tool is added.
	 */
	public void setMap(Map map) {
		_map = map;
		// init runs on every setMap call, also when the same tool is given a Map again.
		init();
	}

	public Map getMap() {
		return _map;
	}

	/**
	 * Called once the Map is set; subclasses prepare themselves for the Map here.
	 */
	protected void init() {
	}

	/**
	 * Selecting registers the tool for the map's mouse events, deselecting removes it again.
	 */
	public void setSelected(boolean select) {
		// Repeated calls are ignored, so the forwarder is never registered twice with the map.
		if (select == selected) {
			return;
		}
		selected = select;
		// Without a map only the flag changes.
		if (_map == null) {
			return;
		}
		if (select) {
			_map.addMouseListener(mouseForwarder);
		} else {
			_map.removeMouseListener(mouseForwarder);
		}
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * The mouse buttons (InputEvent button masks) whose events the tool takes; by default only the
	 * first (left) button.
	 */
	protected int getMouseEventMask() {
		return InputEvent.BUTTON1_MASK;
	}

	/**
	 * Whether the event was made with one of the buttons of getMouseEventMask.
	 */
	boolean matchesMouseMask(MouseEvent e) {
		// Any overlap counts: a mask of several buttons accepts an event from any one of them.
		return (e.getModifiers() & getMouseEventMask()) != 0;
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public String toString() {
		return getClass().getName() + "[selected=" + selected + "]";
	}

	/**
	 * Passes the map's mouse events to the tool, button events only when they match its mask.
	 */
	private static final class MouseForwarder implements MouseListener {
		private final Tool tool;

		MouseForwarder(Tool tool) {
			this.tool = tool;
		}

		/**
		 * Button events that miss the mask are dropped here and never reach the tool.
		 */
		public void mouseClicked(MouseEvent e) {
			if (tool.matchesMouseMask(e))
				tool.mouseClicked(e);
		}

		public void mousePressed(MouseEvent e) {
			if (tool.matchesMouseMask(e))
				tool.mousePressed(e);
		}

		public void mouseReleased(MouseEvent e) {
			if (tool.matchesMouseMask(e))
				tool.mouseReleased(e);
		}

		public void mouseEntered(MouseEvent e) {
			tool.mouseEntered(e);
		}

		public void mouseExited(MouseEvent e) {
			tool.mouseExited(e);
		}
	}
}
