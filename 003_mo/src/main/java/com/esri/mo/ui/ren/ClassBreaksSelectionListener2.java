package com.esri.mo.ui.ren;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Resets the renderer's selectedRow to -1 when the selection becomes empty.
 */
class ClassBreaksSelectionListener2 implements ListSelectionListener {

	private final ClassBreaksRendererUI renderer;

	ClassBreaksSelectionListener2(ClassBreaksRendererUI clr) {
		this.renderer = clr;
	}

	public void valueChanged(ListSelectionEvent e){
		ListSelectionModel lsm = (ListSelectionModel) e.getSource();
		// Only the empty case writes selectedRow; a non-empty selection leaves it unchanged.
		if (lsm.isSelectionEmpty())
			renderer.selectedRow = -1;
		else
			 lsm.getMinSelectionIndex();
	}
}
