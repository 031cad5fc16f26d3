package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the command buttons of the shield dialog box.
 */
class ShieldDialogActionListener implements ActionListener {
	private final ShieldDialog shieldDialog;

	ShieldDialogActionListener(ShieldDialog shieldDialog) {
		this.shieldDialog = shieldDialog;
	}

	public void actionPerformed(ActionEvent event) {
		String myCommand = event.getActionCommand();
		// Commands are compared without regard to case; Apply applies with true, Close with false,
		// and anything else is ignored.
		if (myCommand.equalsIgnoreCase(ShieldDialog.getApplyCommand()))
			this.shieldDialog.applyChanges(true);
		else if (myCommand.equalsIgnoreCase(ShieldDialog.getCloseCommand()))
			this.shieldDialog.applyChanges(false);
	}
}
