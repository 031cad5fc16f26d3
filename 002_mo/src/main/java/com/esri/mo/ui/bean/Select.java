package com.esri.mo.ui.bean;

import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.data.feat.BaseSpatialFilter;
import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.map.dpy.DatasetLayer;
import com.esri.mo.map.dpy.NotSelectableException;
import com.esri.mo.map.dpy.SelectableLayer;
import com.esri.mo.util.MessageCentre;

/**
 * Selects the features of a SelectableLayer that intersect the shape drawn with the rubber band
 * (envelope, circle, polyline or polygon, see setRubberBand). With auto selection off the tool
 * only draws the shape, and subclasses act on getGeometry in rubberbandCompleted.
 */
public class Select extends RubberBandTool {

	private SelectableLayer layer;

	private boolean autoSelection = true;

	public Select() {
		super();
	}

	/**
	 * Sets the layer whose features are selected; null turns selecting off.
	 */
	public void setLayer(SelectableLayer layer) {
		this.layer = layer;
	}

	public SelectableLayer getLayer() {
		return layer;
	}

	public void setAutoSelection(boolean b) {
		autoSelection = b;
	}

	public boolean getAutoSelection() {
		return autoSelection;
	}

	/**
	 * Replaces the layer's selection with the features that intersect the drawn shape, and
	 * redraws the map.
	 */
	protected void rubberbandCompleted() {
		// Without auto selection or a layer, the selection and the map are left as they are.
		if (!autoSelection || layer == null) {
			return;
		}
		FeatureGeometry geometry = getGeometry();
		// An empty rubber band selects nothing and does not redraw.
		if (geometry == null) {
			return;
		}
		// Waiting is cleared in the finally block, even if select throws.
		_map.setWaiting(true);
		try {
			// A dataset layer makes its own filter, which asks for all its fields; others get a
			// plain intersection filter.
			BaseSpatialFilter filter;
			if (layer instanceof DatasetLayer) {
				filter = ((DatasetLayer) layer).createSpatialSearchFilter(geometry, null);
			} else {
				filter = new BaseSpatialFilter();
				filter.setSpatialRelation(1);
				filter.setGeometry(geometry);
			}
			SelectionSet selected = layer.select(filter);
			layer.setSelectionSet(selected);
		} catch (NotSelectableException ex) {
			// A layer that refuses selection is only logged; the redraw below still runs.
			MessageCentre.get().log(this, ex);
		} finally {
			_map.setWaiting(false);
		}
		// This is outside the try block, so it runs after a NotSelectableException but not after
		// any other exception.
		_map.redraw();
	}
}
