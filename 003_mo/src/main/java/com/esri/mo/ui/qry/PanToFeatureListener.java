/*
 * Pans the map so the selected geocoding result's envelope centre sits in the middle of the view,
 * keeping the current view size.
 */
package com.esri.mo.ui.qry;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.Feature;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;

class PanToFeatureListener implements ActionListener {
	private final GeocodingUI geocodingUI;

	PanToFeatureListener(GeocodingUI ui) {
		geocodingUI = ui;
	}

	public void actionPerformed(ActionEvent e) {
		int row = GeocodingUI.getGeoResultsTable(geocodingUI).getSelectedRow();
		// No selected row means nothing to pan to.
		if (row == -1)
			return;
		Feature f = GeocodingUI.getGeoResultsModel(geocodingUI).getFeatureAt(row);
		Rectangle2D.Double extent = f.getEnvelope();
		double fx = extent.x + extent.width / 2d;
		double fy = extent.y + extent.height / 2d;

		Rectangle2D.Double mapEnv = GeocodingUI.getTheMap(geocodingUI).getExtent();
		Rectangle2D.Double mapFullExtent = GeocodingUI.getTheMap(geocodingUI).getFullExtent();

		// Half the view size, used to turn the feature centre into the view's lower-left corner.
		double mx = mapEnv.width / 2d;
		double my = mapEnv.height / 2d;

		// see if pan would take us out of full extent:
		double left = Math.max(fx - mx, mapFullExtent.x);
		// Only left and bottom are clamped to the full extent. For example, centre x 10, view
		// width 40 and full-extent x 0 give left = max(10 - 20, 0) = 0.
		double bottom = Math.max(fy - my, mapFullExtent.y);

		GeocodingUI.getTheMap(geocodingUI).setExtent(new Envelope(left, bottom, mapEnv.width, mapEnv.height));
	}
}
