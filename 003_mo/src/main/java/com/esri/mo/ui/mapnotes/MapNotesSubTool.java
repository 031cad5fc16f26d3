/*
 * Contract for nested map notes tools: they take the map and owning tool, build sub-tools by mode
 * and switch mode.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.ui.bean.Map;

interface MapNotesSubTool {
	public abstract void setMapNotesTool(MapNotesTool mapNotesTool);

	public abstract void setMainMap(Map map);

	public abstract MapNotesSubTool constructSubTool(int mode);

	public abstract void setMode(int mode);
}
