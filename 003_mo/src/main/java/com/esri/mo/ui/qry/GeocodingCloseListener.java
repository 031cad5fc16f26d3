package com.esri.mo.ui.qry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GeocodingCloseListener implements ActionListener {

	private final GeocodingUI geocodingUI;

	GeocodingCloseListener(GeocodingUI ui) {
		geocodingUI = ui;
	}

	/**
	 * Removes the address marker and label and repaints the acetate layer before disposing of the window;
	 * either part may be null.
	 */
	public void actionPerformed(ActionEvent e) {
		if (GeocodingUI.getGraphicsLayer(geocodingUI) != null)
			GeocodingUI.getGraphicsLayer(geocodingUI).removeAllElements();
		if (GeocodingUI.getAcetateLayer(geocodingUI) != null)
			GeocodingUI.getAcetateLayer(geocodingUI).repaint();
		geocodingUI.dispose();
	}
}
