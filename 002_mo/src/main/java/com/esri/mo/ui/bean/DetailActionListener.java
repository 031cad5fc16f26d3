/*
 * Forwards every action event unchanged to the ArcIMS service panel's onLayerSelected method.
 */
package com.esri.mo.ui.bean;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DetailActionListener implements ActionListener {
	private final ArcIMSServicePanel detail;

	DetailActionListener(ArcIMSServicePanel detail) {
		this.detail = detail;
	}

	public void actionPerformed(ActionEvent e) {
		detail.onLayerSelected(e);
	}
}
