package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the single/multiple shield radio buttons of the shield dialog box.
 */
class ShieldDialogActionListener implements ActionListener {
	private final ShieldDialog shieldDialog;

	ShieldDialogActionListener(ShieldDialog shieldDialog) {
		this.shieldDialog = shieldDialog;
	}

	public void actionPerformed(ActionEvent event) {
		String myCommand = event.getActionCommand();
		// Commands are compared without regard to case; Single sets the single shield mode with
		// true, Multiple with false, and anything else is ignored.
		if (myCommand.equalsIgnoreCase(ShieldDialog.getSingleCommand()))
			this.shieldDialog.applyShieldMode(true);
		else if (myCommand.equalsIgnoreCase(ShieldDialog.getMultipleCommand()))
			this.shieldDialog.applyShieldMode(false);
	}
}
