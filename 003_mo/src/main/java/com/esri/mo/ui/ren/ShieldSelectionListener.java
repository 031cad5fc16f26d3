package com.esri.mo.ui.ren;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Keeps the owner dialog's selectedRow in step with its table selection; -1 means nothing is
 * selected.
 */
class ShieldSelectionListener implements ListSelectionListener {
	private final ShieldDialog owner;
	ShieldSelectionListener(ShieldDialog owner) {
		this.owner = owner;
	}
	  public void valueChanged(ListSelectionEvent e) 
	  {
		ListSelectionModel lsm = (ListSelectionModel)e.getSource();

		// On an empty selection the owner's table is cleared too, and the index is reset to -1.
		if (lsm.isSelectionEmpty()) 
		{
			owner.uniqueValuesTable.clearSelection();
			owner.selectedRow = -1;
		} 
		else 
			owner.selectedRow = lsm.getMinSelectionIndex();
	  }
}
