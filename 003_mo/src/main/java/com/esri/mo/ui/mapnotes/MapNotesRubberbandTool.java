/*
 * Selects the map notes in the assigned layer whose areas intersect the shape drawn with a
 * rubberband, then refreshes the map notes tool.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.data.feat.BaseSpatialFilter;
import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.data.feat.SpatialFilter;
import com.esri.mo.util.MessageCentre;

import java.awt.event.MouseEvent;

class MapNotesRubberbandTool extends MapNotesContainerTool
{
	/**
	 * Set through setMapNotesLayer; selectWithin uses it without a null check.
	 */
	private MapNotesLayer layer;

	/**
	 * Left empty, so clicks do nothing and selection happens only when a rubberband completes.
	 */
	public void mouseClicked(MouseEvent event)
	{
	}

	private void selectWithin(FeatureGeometry geometry)
	{
		BaseSpatialFilter filter = new BaseSpatialFilter();
		filter.setSpatialRelation(SpatialFilter.AREA_INTERSECTION);
		filter.setGeometry(geometry);
		SelectionSet selection = layer.getSelectableDataset().select(filter);
		try
		{
			layer.setSelectionSet(selection);
		}
		catch (Exception e)
		{
			// A failed selection update is only logged, and the refresh below still runs.
			MessageCentre.get().log(this, e);
		}
		mapNotesTool.refresh();
	}

	protected void rubberbandCompleted()
	{
		FeatureGeometry geometry = getGeometry();
		if (geometry == null)
			return;
		else
		{
			selectWithin(geometry);
			return;
		}
	}

	public void setMapNotesLayer(MapNotesLayer layer)
	{
		this.layer = layer;
	}
}
