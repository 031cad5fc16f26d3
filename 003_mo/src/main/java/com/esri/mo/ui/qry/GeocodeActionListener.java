/*
 * Runs a geocode on the UI's input fields, then selects the first result row and zooms the map to
 * that feature. A wait cursor covers the work and is restored in finally, whatever the outcome.
 * Unsupported-operation errors are rewritten into a localized message before logging, and all
 * other exceptions are logged as they are.
 */
package com.esri.mo.ui.qry;

import com.esri.mo.data.feat.Feature;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GeocodeActionListener implements ActionListener {

	private final GeocodingUI geocodingUI;

	GeocodeActionListener(GeocodingUI ui) {
		geocodingUI = ui;
	}

	public void actionPerformed(ActionEvent e) {
		final String[] inputFields = GeocodingUI.getInputFields(geocodingUI);
		// Null input means there is nothing to geocode, so the cursor is never changed.
		if (inputFields == null)
			return;
		geocodingUI.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		try {
			GeocodingUI.getGeocodingService(geocodingUI).geocode(inputFields, GeocodingUI.getGeocodeParameters(geocodingUI));
			// The geocode call is expected to fill the results table; with zero rows nothing is
			// selected or zoomed.
			if (GeocodingUI.getGeoResultsTable(geocodingUI).getRowCount() > 0) {
				GeocodingUI.getGeoResultsTable(geocodingUI).setRowSelectionInterval(0, 0);
				GeocodingUI.getGeoResultsTable(geocodingUI).setColumnSelectionInterval(0, 0);
				// Row 0 was just selected, so getSelectedRow returns 0 and the first result is the
				// one zoomed to.
				Feature feature = GeocodingUI.getGeoResultsModel(geocodingUI).getFeatureAt(GeocodingUI.getGeoResultsTable(geocodingUI).getSelectedRow());
				GeocodingUI.zoomToAddress(geocodingUI, feature);
			}
		} catch (java.lang.UnsupportedOperationException uoe) {
			String msg = uoe.getMessage();
			String errorText = null;
			// With no message a fixed text is logged; otherwise the message is inserted into a
			// formatted text.
			if (msg == null)
				errorText = Resource.getBundleText("Geocoding_not_supported_on_local_datasets1");
			else
				errorText = Resource.formatMessage1("Geocoding_not_supported_on_local_datasets2", msg);
			MessageCentre.get().log(this, new UnsupportedOperationException(errorText));
		} catch (Exception ex) {
			MessageCentre.get().log(this, ex);
		} finally {
			geocodingUI.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}
}
