package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands every action event of the Cancel button to the dialog's onCancelClicked.
 */
class ShieldSecondActionListener implements ActionListener {
	private final ShieldDialog owner;
	ShieldSecondActionListener(ShieldDialog owner) {
		this.owner = owner;
	}

	  public void actionPerformed(ActionEvent e)
	  {
		  owner.onCancelClicked(e);
	  }
}
