/*
 * Zooms the map to the geocoding result whose table row was clicked. It acts on single clicks only
 * and does nothing when no row is selected.
 */
package com.esri.mo.ui.qry;

import com.esri.mo.data.feat.Feature;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ResultRowClickListener extends MouseAdapter {

	private final GeocodingUI geocodingUI;

	ResultRowClickListener(GeocodingUI ui) {
		geocodingUI = ui;
	}

	public void mouseClicked(MouseEvent e) {

		// Double clicks, with a count of 2, are skipped, so the second click does not zoom again.
		if (e.getClickCount() != 1)
			return;
		int row = GeocodingUI.getGeoResultsTable(geocodingUI).getSelectedRow();
		if (row == -1) // no row selected yet
			return;

		Feature feature = GeocodingUI.getGeoResultsModel(geocodingUI).getFeatureAt(row);
		GeocodingUI.zoomToAddress(geocodingUI, feature);

	}
}
