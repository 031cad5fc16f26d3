package com.esri.mo.ui.dlg;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * This listener hides the dialog rather than disposing of it, so the dialog can be reopened with
 * its content intact.
 */
class WindowCloseListener extends WindowAdapter {
	private final MessageDialog md;

	/**
	 * Construct a window close listener for the specified dialog
	 */
	WindowCloseListener(MessageDialog theMD) {
		md = theMD;
	}
	// react to the close of the window
	public void windowClosing(WindowEvent e) {
		// hide the window
		md.setVisible(false);
	}
}
