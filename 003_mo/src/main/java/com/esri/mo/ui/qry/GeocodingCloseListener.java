package com.esri.mo.ui.qry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GeocodingCloseListener implements ActionListener {

	private final GeocodingUI geocodingUI;

	GeocodingCloseListener(GeocodingUI ui) {
		geocodingUI = ui;
	}

	/**
	 * Clears the address models and repaints the input panel before disposing of the window;
	 * either part may be null.
	 */
	public void actionPerformed(ActionEvent e) {
		if (GeocodingUI.getAddressModels(geocodingUI) != null)
			GeocodingUI.getAddressModels(geocodingUI).removeAllElements();
		if (GeocodingUI.getGeocodingInputPanel(geocodingUI) != null)
			GeocodingUI.getGeocodingInputPanel(geocodingUI).repaint();
		geocodingUI.dispose();
	}
}
