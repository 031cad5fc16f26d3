/*
 * Forwards every action event from the dialog's controls to ArcIMSLayerDialog.handleAction,
 * unchanged.
 */
package com.esri.mo.ui.bean;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LayerDialogActionListener implements ActionListener {

	public void actionPerformed(ActionEvent ae) {
		dialog.handleAction(ae);
	}

	private final ArcIMSLayerDialog dialog;

	LayerDialogActionListener(ArcIMSLayerDialog d) {
		super();
		dialog = d;
	}
}
