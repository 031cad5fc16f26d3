/*
 * When a pick finds data, restores the default cursor, loads the picked features into the
 * geocoding results model and tells the table its data changed.
 */
package com.esri.mo.ui.qry;

import com.esri.mo.ui.bean.PickAdapter;
import com.esri.mo.ui.bean.PickEvent;

import java.awt.Cursor;

class GeocodingPickListener extends PickAdapter {

	private final GeocodingUI geocodingUI;

	GeocodingPickListener(GeocodingUI ui) {
		geocodingUI = ui;
	}

	public void foundData(PickEvent evt) {

		geocodingUI.setCursor(Cursor.getDefaultCursor());
		GeocodingUI.getGeoResultsModel(geocodingUI).setFeatures(evt.getCursor());
		GeocodingUI.getGeoResultsModel(geocodingUI).fireTableDataChanged();
	}
}
