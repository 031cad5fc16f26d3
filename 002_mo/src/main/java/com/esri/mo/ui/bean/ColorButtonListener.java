/*
 * Forwards each click on the color button to the panel's chooseColor, passing the event along
 * unchanged.
 */
package com.esri.mo.ui.bean;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColorButtonListener implements ActionListener {

	public void actionPerformed(ActionEvent e) {
		panel.chooseColor(e);
	}

	private final ColorButtonPanel panel;

	ColorButtonListener(ColorButtonPanel p) {
		super();
		panel = p;
	}
}
