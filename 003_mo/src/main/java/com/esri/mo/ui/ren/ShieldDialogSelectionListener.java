package com.esri.mo.ui.ren;

import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ShieldDialogSelectionListener implements ListSelectionListener {
	private final ShieldDialog shieldDialog;

	public void valueChanged(ListSelectionEvent event) {
		ListSelectionModel lsm = (ListSelectionModel) event.getSource();
		// An empty selection logs a message and resets selectedRow to -1.
		if (lsm.isSelectionEmpty()) {
			MessageCentre.get().log(this, Resource.getBundleText("No_columns_are_selected_"), MessageCentre.INFO);
			this.shieldDialog.selectedRow = -1;
		} else {
			// A non-empty selection only logs the first selected index; selectedRow is not
			// updated here.
			Integer index = new Integer(lsm.getMinSelectionIndex());

			MessageCentre.get().log(this, Resource.formatMessage1("Column_is_now_selected selected", index), MessageCentre.INFO);
		}
	}

	ShieldDialogSelectionListener(ShieldDialog shieldDialog) {
		this.shieldDialog = shieldDialog;
	}
}
