package com.esri.mo.ui.mapnotes;

import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.data.feat.BaseSpatialFilter;
import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.util.MessageCentre;

import java.awt.event.MouseEvent;

/**
 * Lets the user select features from an element layer by drawing a rubber band
 * on the Map. This tool module is intended for the use in the MapNotesTool
 * only.
 */

class SelectionTool extends RubberbandTool {

	private MapNotesLayer mapNotesLayer;

	/**
	 * Set the mapNotesLayer for this module.
	 * @param mapNotesLayer A map notes layer.
	 */
	public void setMapNotesLayer(MapNotesLayer mapNotesLayer) {
		this.mapNotesLayer = mapNotesLayer;
	}

	/**
	 * Does nothing when the rubber band yields no geometry, so an empty or cancelled drag leaves
	 * the current selection untouched.
	 */
	protected void rubberbandCompleted() {
		FeatureGeometry geom = getGeometry();
		if (geom == null) {
			return;
		}
		selectByGeometry(geom);
	}
	
	/**
	 * Left empty so a plain click does not change the selection; only a completed rubber band
	 * selects.
	 */
	public void mouseClicked(MouseEvent e) {      
	}

	private void selectByGeometry(FeatureGeometry geom) {
		BaseSpatialFilter filter = new BaseSpatialFilter();
		// The spatial relation is passed as a raw code; changing it changes which features the
		// drawn geometry selects.
		filter.setSpatialRelation(1);
		filter.setGeometry(geom);
		
		SelectionSet selectionSet = mapNotesLayer.getSelectableDataset().select(filter);	
		
		// A failure while applying the selection is logged rather than thrown, and the tool host
		// is still refreshed below.
		try {
			mapNotesLayer.setSelectionSet(selectionSet);
		}catch (Exception e) {
			MessageCentre.get().log(this, e);
		}
		mapNotesTool.refresh();
	}	
}
