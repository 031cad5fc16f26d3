package com.esri.mo.cs.geod;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closes the frame with the cancel result when the window is closed.
 */
class WindowCloseListener extends WindowAdapter {

	private final CoordSysTreeFrame frame;
	/** construct with the frame @param frame the frame to close*/
	WindowCloseListener(CoordSysTreeFrame frame) {
		this.frame = frame;
	}
	/**
	 * Closing the window counts as cancel.
	 */
	public void windowClosing(WindowEvent e) {
		// result 1 is the cancel result, 2 the OK result
		frame.notifyListeners(1);
	}
}
