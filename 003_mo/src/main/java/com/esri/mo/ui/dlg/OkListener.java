package com.esri.mo.ui.dlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkListener implements ActionListener {
	private final RestrictedLogin dialog;
	public void actionPerformed(ActionEvent ae) {
		// Leaves the cancelled flag unchanged, which configure has already set to false.
		dialog.dispose();
	}
	OkListener(RestrictedLogin dialog) {
		super();
		this.dialog=dialog;
	}
}
