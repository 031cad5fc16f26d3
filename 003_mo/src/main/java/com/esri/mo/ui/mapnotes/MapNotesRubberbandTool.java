package com.esri.mo.ui.mapnotes;

import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.data.feat.BaseSpatialFilter;
import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.util.MessageCentre;

import java.awt.event.MouseEvent;

class MapNotesRubberbandTool extends MapNotesContainerTool
{
	private MapNotesLayer layer;

	/**
	 * Empty, so clicks do nothing here; selection happens only when a rubberband completes.
	 */
	public void mouseClicked(MouseEvent mouseevent)
	{
	}

	/**
	 * setMapNotesLayer must have been called first. A failure to apply the selection is logged,
	 * and the view still refreshes.
	 */
	private void selectWithin(FeatureGeometry featuregeometry)
	{
		BaseSpatialFilter basespatialfilter = new BaseSpatialFilter();
		basespatialfilter.setSpatialRelation(1);
		basespatialfilter.setGeometry(featuregeometry);
		SelectionSet selectionset = layer.getSelectableDataset().select(basespatialfilter);
		try
		{
			layer.setSelectionSet(selectionset);
		}
		catch (Exception exception)
		{
			MessageCentre.get().log(this, exception);
		}
		mapNotesTool.refresh();
	}

	protected void rubberbandCompleted()
	{
		FeatureGeometry featuregeometry = getGeometry();
		// Without a geometry nothing is selected and nothing is refreshed.
		if (featuregeometry == null)
			return;
		else
		{
			selectWithin(featuregeometry);
			return;
		}
	}

	public void setMapNotesLayer(MapNotesLayer layerinfo2)
	{
		layer = layerinfo2;
	}
}
