/*
 * Zooms the map to the selected geocoding result's envelope, with a border added on every side.
 */
package com.esri.mo.ui.qry;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.Feature;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;

class ZoomToFeatureListener implements ActionListener {
	private final GeocodingUI geocodingUI;

	ZoomToFeatureListener(GeocodingUI ui) {
		geocodingUI = ui;
	}

	public void actionPerformed(ActionEvent e) {
		int row = GeocodingUI.getGeoResultsTable(geocodingUI).getSelectedRow();
		if (row == -1)
			return;
		Feature f = GeocodingUI.getGeoResultsModel(geocodingUI).getFeatureAt(row);
		Rectangle2D.Double extent = f.getEnvelope();
		// The border is a tenth of the envelope width; for example, width 200 gives 20, so the new
		// extent is 240 wide, and the height grows by 40 as well.
		double border = extent.width / 10.0d;
		// A point feature has zero width, so five pixels converted to map distance are used,
		// giving a small window around the point.
		if (border == 0)
			border = GeocodingUI.getTheMap(geocodingUI).getPixelToWorldTransform().distance(5.0d);
		GeocodingUI.getTheMap(geocodingUI)
				.setExtent(new Envelope(extent.x - border, extent.y - border, extent.width + 2.0d * border, extent.height + 2.0d
						* border));
	}
}
