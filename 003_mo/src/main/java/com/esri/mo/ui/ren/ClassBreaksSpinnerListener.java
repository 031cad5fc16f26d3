package com.esri.mo.ui.ren;

import com.esri.mo.ui.bean.SpinnerEvent;
import com.esri.mo.ui.bean.SpinnerListener;

/**
 * Reacts to spinner events by calling the static ClassBreaksRendererUI.onSpinner with the panel it
 * was built for.
 */
class ClassBreaksSpinnerListener implements SpinnerListener {
	private final ClassBreaksRendererUI classBreaksRenderer;

	/**
	 * Data-change notifications are ignored; only SpinnerEvent starts an update.
	 */
	public void dataChanged(SpinnerEvent e) {
	}

	public void SpinnerEvent(SpinnerEvent e) {
		ClassBreaksRendererUI.onSpinner(this.classBreaksRenderer);
	}

	ClassBreaksSpinnerListener(ClassBreaksRendererUI classBreaksRenderer) {
		this.classBreaksRenderer = classBreaksRenderer;
	}
}
