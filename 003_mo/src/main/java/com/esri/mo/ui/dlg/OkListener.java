package com.esri.mo.ui.dlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkListener implements ActionListener {
	private final RestrictedLogin dialog;
	public void actionPerformed(ActionEvent ae) {
		// Cleared before dispose so that isCancelled() reads false once the dialog closes.
		RestrictedLogin.cancelled=false;
		dialog.dispose();
	}
	OkListener(RestrictedLogin dialog) {
		super();
		this.dialog=dialog;
	}
}
