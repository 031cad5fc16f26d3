/*
 * Redraws the overview map whenever features are grouped; every other data event is ignored by the
 * adapter.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.data.feat.DataAdapter;
import com.esri.mo.data.feat.DataEvent;

final class OverviewDataListener extends DataAdapter {

	public void grouped(DataEvent de) {
		map.redraw();
	}
	
	private final OverviewMap map;
    OverviewDataListener( OverviewMap map ) {
        this.map = map;
    }
}
