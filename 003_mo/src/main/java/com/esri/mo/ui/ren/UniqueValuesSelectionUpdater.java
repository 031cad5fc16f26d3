/*
 * Tracks the value table's selection in the renderer's selectedRow, using -1 for no selection and
 * otherwise the lowest selected index.
 */
package com.esri.mo.ui.ren;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class UniqueValuesSelectionUpdater implements ListSelectionListener {
	private final UniqueValuesRendererUI renderer;

	public void valueChanged(ListSelectionEvent event) {
		ListSelectionModel lsm = (ListSelectionModel) event.getSource();
		if (lsm.isSelectionEmpty()) {
			// An empty selection also clears the table, so the table and selectedRow agree.
			this.renderer.valueTable.clearSelection();
			this.renderer.selectedRow = -1;
		} else {
			// With rows 3 and 4 selected, selectedRow becomes 3.
			this.renderer.selectedRow = lsm.getMinSelectionIndex();
		}
	}

	UniqueValuesSelectionUpdater(UniqueValuesRendererUI renderer) {
		this.renderer = renderer;
	}
}
