/*
 * Registers the ArcIMS dataset type under ID "2", giving callers a service-panel editor and
 * building layers from a stored description through ArcIMSServicePanel.createLayer.
 */
package com.esri.mo.ui.bean;

import java.io.IOException;

import javax.swing.JComponent;

class ArcImsLayerHandler implements LayerHandler {

	private ArcIMSServicePanel detail;
	
	public String getID() {
		return "2";
	}
	
	public String getName() {
		return "ArcIMS";
	}
	
	public JComponent getCustomDatasetEditor() {
		// The first call creates the panel; each later call replaces the stored panel with the
		// result of its clone() and returns that.
		if (detail == null)
			detail = new ArcIMSServicePanel();
		else {
			detail = (ArcIMSServicePanel)detail.clone();
		}
		return detail;
	}
	
	public com.esri.mo.map.dpy.Layer getLayer(String arcimsDatasetDesc) throws IOException {
		return ArcIMSServicePanel.createLayer(arcimsDatasetDesc);
	}
}
