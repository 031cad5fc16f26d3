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
		// An empty selection sets selectedRow to -1; otherwise selectedRow takes the minimum
		// selected index.
		if (lsm.isSelectionEmpty())
			this.renderer.selectedRow = -1;
		else
			this.renderer.selectedRow = lsm.getMinSelectionIndex();
	}

	UniqueValuesSelectionListener(UniqueValuesRendererUI renderer) {
		this.renderer = renderer;
	}
}
