package com.esri.mo.ui.ren;

import com.esri.mo.ui.bean.SpinnerEvent;
import com.esri.mo.ui.bean.SpinnerListener;

/**
 * Refreshes the label preview on each SpinnerEvent of the size spinner; dataChanged calls are ignored.
 */
class LabelSpinnerListener implements SpinnerListener {
	private final LabelRendererUI owner;
	
	LabelSpinnerListener(LabelRendererUI labelRendererUI) {
		owner = labelRendererUI;
	}
	
	public void SpinnerEvent(SpinnerEvent e) {
		owner.updatePreview();
	}

	public void dataChanged(SpinnerEvent e) {}
}
