package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands every action event of the OK button to the dialog's onOkClicked without any filtering.
 */
class ShieldActionListener implements ActionListener {
	private final ShieldDialog owner;
	ShieldActionListener(ShieldDialog owner) {
		this.owner = owner;
	}

	  public void actionPerformed(ActionEvent e)
	  {
		  owner.onOkClicked(e);
	  }
}
