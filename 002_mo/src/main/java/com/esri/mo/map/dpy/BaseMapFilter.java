/*
 * Spatial filter that also carries the display area being drawn and reports the current map scale
 * from it.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.data.feat.BaseSpatialFilter;

/**
 * Default implementation of the MapFilter interface.
 * 
 */
public class BaseMapFilter extends BaseSpatialFilter implements MapFilter {
	private DisplayArea _displayArea;

	public void setDisplayArea(DisplayArea displayArea) {
		_displayArea = displayArea;
	}

	public DisplayArea getDisplayArea() {
		return _displayArea;
	}

	public double getScale() {
		// Needs a display area with an inverse transform; unlike BaseLayer.getMapScale, there is
		// no fallback to 0.
		return _displayArea.getInverseTransform().getScale();
	}

}
