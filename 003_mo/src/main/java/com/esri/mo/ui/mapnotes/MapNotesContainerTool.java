/*
 * Rubber band tool hosting one sub-tool picked by mode. setMode builds it through
 * constructSubTool, makes it the only child and gives it the map and map notes tool. It then sizes
 * the sub-tool to fill this tool and forwards the mode.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.ui.bean.DragTool;
import com.esri.mo.ui.bean.Map;
import com.esri.mo.ui.bean.RubberBandTool;

class MapNotesContainerTool extends RubberBandTool implements MapNotesSubTool {
	private int mode;

	protected MapNotesTool mapNotesTool;

	protected DragTool currentTool;

	private void layoutCurrentTool() {
		removeAll();
		add(currentTool);
		((MapNotesSubTool) currentTool).setMainMap(_map);
		((MapNotesSubTool) currentTool).setMapNotesTool(mapNotesTool);
		currentTool.setBounds(0, 0, getWidth(), getHeight());
	}

	public void cancel() {
	}

	public void setMapNotesTool(MapNotesTool mnt) {
		this.mapNotesTool = mnt;
	}

	public void setMainMap(Map map) {
		this._map = map;
	}

	public int getMode() {
		return this.mode;
	}

	public void setMode(int mode) {
		MapNotesSubTool tool = constructSubTool(mode);
		// A null sub-tool leaves the mode and current tool unchanged; the base constructSubTool
		// always returns null.
		if (tool == null)
			return;
		this.mode = mode;
		currentTool = (DragTool) tool;
		layoutCurrentTool();
		tool.setMode(mode);
	}

	public MapNotesSubTool constructSubTool(int mode) {
		return null;
	}

}
