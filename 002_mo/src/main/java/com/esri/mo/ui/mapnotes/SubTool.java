package com.esri.mo.ui.mapnotes;

import com.esri.mo.ui.bean.Map;

/**
 * Interface of the tools to which work is delegated, giving them access
 * to the main map and the MapNotesTool.
 *
 */
interface SubTool {
	
	void setMainMap(Map map);

	void setMode(int mode);
	
	void setMapNotesTool(MapNotesTool mapnotesTool);

	/**
	 * Returns null for a mode it does not handle, and RubberbandTool.setMode then ignores that
	 * mode.
	 */
	SubTool constructSubTool(int mode);

}
