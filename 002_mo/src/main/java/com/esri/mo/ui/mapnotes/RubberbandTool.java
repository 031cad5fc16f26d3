/*
 * Rubber-band tool that can host one delegated sub tool as its only child component. setMode asks
 * constructSubTool for a tool for the given mode. Here that always returns null, so nothing
 * changes unless a subclass overrides it. A non-null tool is given the map and the MapNotesTool,
 * sized to fill this component, and then has its own setMode called.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.ui.bean.DragTool;
import com.esri.mo.ui.bean.Map;
import com.esri.mo.ui.bean.RubberBandTool;

/**
 * Rubber band tool used by MapNotesTool
 * @see SubTool
 * @see com.esri.mo.ui.bean.RubberBandTool RubberBandTool
 */
class RubberbandTool extends RubberBandTool implements SubTool {

	protected DragTool currentTool;

	protected MapNotesTool mapNotesTool;

	private int mode;

	public void cancel() {
	}

	public SubTool constructSubTool(int mode) {
		return null;
	}

	public void setMode(int mode) {
		SubTool newTool = constructSubTool(mode);
		if (newTool != null) {
			// The mode is stored only when a sub tool was built, so getMode keeps the previous
			// value otherwise.
			this.mode = mode;
			// The tool must be both a SubTool and a DragTool, or this cast throws
			// ClassCastException.
			currentTool = (DragTool) newTool;
			layoutSubTool();
			newTool.setMode(mode);
		}
	}

	public int getMode() {
		return mode;
	}

	public void setMainMap(Map map) {
		// Stores the map in the field inherited from RubberBandTool, which layoutSubTool then
		// passes on to the sub tool.
		this._map = map;
	}

	public void setMapNotesTool(MapNotesTool mapnotesTool) {
		this.mapNotesTool = mapnotesTool;
	}

	private void layoutSubTool() {
		// removeAll clears any earlier sub tool, so at most one child is present.
		removeAll();
		add(currentTool);
		((SubTool) currentTool).setMainMap(_map);
		((SubTool) currentTool).setMapNotesTool(mapNotesTool);
		// The bounds are taken from the current size, so a sub tool laid out before this component
		// is sized gets zero width and height.
		currentTool.setBounds(0, 0, getWidth(), getHeight());
	}

}
