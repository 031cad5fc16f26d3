package com.esri.mo.ui.ren;

import com.esri.mo.ui.bean.SpinnerEvent;
import com.esri.mo.ui.bean.SpinnerListener;

/**
 * Reapplies the label settings on each SpinnerEvent; dataChanged calls are ignored.
 */
class LabelSpinnerListener implements SpinnerListener {
	private final LabelRendererUI owner;
	
	LabelSpinnerListener(LabelRendererUI labelRendererUI) {
		owner = labelRendererUI;
	}
	
	public void SpinnerEvent(SpinnerEvent e) {
		owner.apply();
	}

	public void dataChanged(SpinnerEvent e) {}
}
