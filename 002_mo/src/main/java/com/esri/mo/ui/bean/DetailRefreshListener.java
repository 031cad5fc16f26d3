/*
 * Forwards every action event unchanged to the ArcIMS service panel's onConnect method.
 */
package com.esri.mo.ui.bean;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DetailRefreshListener implements ActionListener {
	private final ArcIMSServicePanel detail;

	DetailRefreshListener(ArcIMSServicePanel detail) {
		this.detail = detail;
	}
	
	public void actionPerformed( ActionEvent e ) {
		detail.onConnect(e);
	}
}
