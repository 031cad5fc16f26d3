package com.esri.mo.cs.geod;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the frame with result 2 for the OK button and 1 for any other button.
 */
class ButtonActionListener implements ActionListener {
	private final CoordSysTreeFrame frame;
	ButtonActionListener(CoordSysTreeFrame frame_) {
		frame = frame_;
	}
	/**
	 * Only the OK button gives result 2; any other source gives result 1, the cancel result.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == CoordSysTreeFrame.getOkButton(frame)) {
			frame.notifyListeners(2);
		} else {
			frame.notifyListeners(1);
		}
	}
}
