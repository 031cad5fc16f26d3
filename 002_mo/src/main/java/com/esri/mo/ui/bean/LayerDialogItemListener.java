/*
 * Forwards every item selection change to ArcIMSLayerDialog.handleItemStateChanged, passing the
 * event along unchanged.
 */
package com.esri.mo.ui.bean;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class LayerDialogItemListener implements ItemListener {

	public void itemStateChanged(ItemEvent ie) {
		dialog.handleItemStateChanged(ie);
	}

	private final ArcIMSLayerDialog dialog;

	LayerDialogItemListener(ArcIMSLayerDialog d) {
		super();
		dialog = d;
	}
}
