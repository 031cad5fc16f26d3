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
	 * Counts the data operations in progress. The first begun starts the check box animation, and
	 * the matching last completed stops it and restores the background. The counter is not clamped, so an
	 * unmatched completed drives it negative.
	 */
	private synchronized void adjustActive(int delta) {
		if ( delta > 0 && activeCount == 0 )
			legend._check.startAnimation();
		activeCount = activeCount + delta;
		if ( delta < 0 && activeCount == 0 )
			legend._check.stopAnimation();
	}

	public void begun(DataEvent e) {
		adjustActive( 1 );
	}

	public void completed(DataEvent e) {
		adjustActive( -1 );
	}
}
