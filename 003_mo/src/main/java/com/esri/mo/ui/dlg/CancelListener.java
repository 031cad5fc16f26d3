/*
 * Handles the login dialog's Cancel button: it sets the shared static cancelled flag, then
 * disposes the dialog it was built with.
 */
package com.esri.mo.ui.dlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {
	private final RestrictedLogin dialog;
	public void actionPerformed(ActionEvent ae) {
		RestrictedLogin.cancelled=true;
		dialog.dispose();
	}
	CancelListener(RestrictedLogin dialog) {
		super();
		this.dialog=dialog;
	}
}
