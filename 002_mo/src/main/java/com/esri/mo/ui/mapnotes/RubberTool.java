/*
 * Adds whatever the user draws with a rubber band to a MapNotesLayer as a feature element, then
 * refreshes the MapNotesTool and records the layer in its history. Only left-button presses reach
 * the base rubber-band handling. setMapNotesLayer must be called before a band completes, since
 * the layer is used without a null check.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.map.dpy.BaseFeatureElement;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Rubber band tool that adds the drawn geometry as a feature element
 * to a MapNotesLayer.
 * @see SubTool
 * @see RubberbandTool
 *
 */
class RubberTool extends RubberbandTool {
	
	private MapNotesLayer mapNotesLayer;

	public void setMapNotesLayer(MapNotesLayer layer) {
		this.mapNotesLayer = layer;
	}
	
	protected void rubberbandCompleted(){
		FeatureGeometry geom = getGeometry();
		// When no geometry was drawn, it returns early, so the layer and the history stay
		// unchanged.
		if (geom == null) {
			return;
		}
		BaseFeatureElement markupElement = Util.constructFeatureElement(geom);
		mapNotesLayer.addElement(markupElement);
		mapNotesTool.refresh();
		// This runs after addElement and refresh, so the history call sees the layer already
		// holding the new element.
		mapNotesTool.addToHistory(mapNotesLayer);
	}


	public void mousePressed(MouseEvent e){
		if (SwingUtilities.isLeftMouseButton(e)) {
			super.mousePressed(e);
		}
	}

	
	public void mouseReleased(MouseEvent e){
		if (SwingUtilities.isLeftMouseButton(e)) {
			super.mouseReleased(e);
			if(MapNotesToolBar.controlFlag ==0) return ;
		}
		mapNotesTool.refresh();
	}

}
