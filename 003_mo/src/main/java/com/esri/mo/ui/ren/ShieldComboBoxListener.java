/*
 * Reports each item change of the field box to the shield dialog, then refreshes the box's
 * tooltip.
 */
package com.esri.mo.ui.ren;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ShieldComboBoxListener implements ItemListener {
	private final ShieldDialog owner;
	ShieldComboBoxListener(ShieldDialog owner) {
		this.owner = owner;
	}
	  public void itemStateChanged(ItemEvent e) 
	  {
		  owner.onFieldChanged(e);
		  // This runs after onFieldChanged, on deselection as well as selection.
		  Util.setToolTipForCmbFields(owner.fieldCombo);
	  }
}
