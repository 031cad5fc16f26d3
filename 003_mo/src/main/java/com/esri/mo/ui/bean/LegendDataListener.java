package com.esri.mo.ui.bean;

import com.esri.mo.data.feat.DataAdapter;
import com.esri.mo.data.feat.DataEvent;

final class LegendDataListener extends DataAdapter {
	private final Legend legend;
	int activeCount;

	LegendDataListener( Legend legend, LegendConstructorTag tag ) {
		this( legend );
	}

	private LegendDataListener( Legend legend ) {
		this.legend = legend;
		activeCount = 0;
	}

	/**
	 * Counts the data operations in progress. The first begun registers the check with the legend,
	 * and the matching last completed restores the background. The counter is not clamped, so an
	 * unmatched completed drives it negative.
	 */
	private synchronized void adjustActive(int delta) {
		if ( delta > 0 && activeCount == 0 )
			legend._check.registerWithLegend();
		activeCount = activeCount + delta;
		if ( delta < 0 && activeCount == 0 )
			legend._check.restoreBackground();
	}

	public void begun(DataEvent e) {
		adjustActive( 1 );
	}

	public void completed(DataEvent e) {
		adjustActive( -1 );
	}
}
