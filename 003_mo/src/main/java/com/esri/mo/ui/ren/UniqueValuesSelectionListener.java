package com.esri.mo.ui.ren;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Mirrors list selection into the renderer's selectedRow.
 */
class UniqueValuesSelectionListener implements ListSelectionListener {
	private final UniqueValuesRendererUI renderer;

	public void valueChanged(ListSelectionEvent event) {
		ListSelectionModel lsm = (ListSelectionModel) event.getSource();
		// Only an empty selection changes selectedRow, to -1; the else branch reads the minimum
		// index and discards it.
		if (lsm.isSelectionEmpty())
			this.renderer.selectedRow = -1;
		else
			lsm.getMinSelectionIndex();
	}

	UniqueValuesSelectionListener(UniqueValuesRendererUI renderer) {
		this.renderer = renderer;
	}
}
