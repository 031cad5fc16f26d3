package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands every second-kind action event to the dialog's handleSecondAction.
 */
class ShieldSecondActionListener implements ActionListener {
	private final ShieldDialog owner;
	ShieldSecondActionListener(ShieldDialog owner) {
		this.owner = owner;
	}

	  public void actionPerformed(ActionEvent e)
	  {
		  owner.handleSecondAction(e);
	  }
}
