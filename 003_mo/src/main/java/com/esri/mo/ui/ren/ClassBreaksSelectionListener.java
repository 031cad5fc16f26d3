/*
 * Keeps the renderer's selectedRow in step with the class breaks table's selection model, using -1
 * for no selection and otherwise the lowest selected index.
 */
package com.esri.mo.ui.ren;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ClassBreaksSelectionListener implements ListSelectionListener {
	private final ClassBreaksRendererUI classBreaksRenderer;

	public void valueChanged(ListSelectionEvent event) {
		ListSelectionModel lsm = (ListSelectionModel) event.getSource();
		if (lsm.isSelectionEmpty()) {
			// An empty selection also clears the table itself, so the table and selectedRow agree.
			this.classBreaksRenderer.table.clearSelection();
			this.classBreaksRenderer.selectedRow = -1;
		} else {
			// With rows 2 and 5 selected, selectedRow becomes 2.
			this.classBreaksRenderer.selectedRow = lsm.getMinSelectionIndex();
		}
	}

	ClassBreaksSelectionListener(ClassBreaksRendererUI classBreaksRenderer) {
		this.classBreaksRenderer = classBreaksRenderer;
	}
}
