/*
 * Draws a shape with the rubber band its owner sets. When the band completes, the geometry becomes
 * a feature element added to the current layer.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.map.dpy.BaseFeatureElement;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class FeatureRubberbandTool extends MapNotesContainerTool {
	private MapNotesLayer mapNotesLayer;

	public void mouseReleased(MouseEvent event) {
		// Only left-button releases finish the rubber band; any other button just refreshes the
		// view.
		if (SwingUtilities.isLeftMouseButton(event))
			super.mouseReleased(event);
		else
			mapNotesTool.refresh();
	}

	public void mousePressed(MouseEvent event) {
		if (! SwingUtilities.isLeftMouseButton(event))
			return;
		super.mousePressed(event);
	}

	protected void rubberbandCompleted() {
		FeatureGeometry geometry = getGeometry();
		// A null geometry adds nothing and leaves history untouched.
		if (geometry == null)
			return;
		BaseFeatureElement featureElement = Util.constructFeatureElement(geometry);
		this.mapNotesLayer.addElement(featureElement);
		mapNotesTool.refresh();
		mapNotesTool.addToHistory(mapNotesLayer);
	}

	public void setMapNotesLayer(MapNotesLayer layer) {
		this.mapNotesLayer = layer;
	}

}
