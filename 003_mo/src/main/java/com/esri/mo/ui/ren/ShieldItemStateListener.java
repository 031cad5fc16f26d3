package com.esri.mo.ui.ren;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Hands each item state change of the shield style box to the dialog's onShieldStyleChanged without checking the state.
 */
class ShieldItemStateListener implements ItemListener {
	private final ShieldDialog owner;
	ShieldItemStateListener(ShieldDialog owner) {
		this.owner = owner;
	}
	  public void itemStateChanged(ItemEvent e) {
		  owner.onShieldStyleChanged(e);
	  }
}
