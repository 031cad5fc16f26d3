/*
 * Delivers a FeatureSelectionEvent to a FeatureSelectionListener for the base EventMulticaster,
 * calling selected or cleared by event ID.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.util.EventMulticaster;

import java.util.EventListener;
import java.util.EventObject;

class FeatureSelectionEventMulticaster extends EventMulticaster {
	// FeatureSelectionEventMulticaster.java

	FeatureSelectionEventMulticaster() {
		super();
	}

	@Override
	protected void fireListenerEvent(EventListener eventListener, EventObject evt) {
		final FeatureSelectionEvent e = (FeatureSelectionEvent) evt;
		final FeatureSelectionListener listener = (FeatureSelectionListener) eventListener;
		switch (e.getID()) {
		case FeatureSelectionEvent.FEATURESELECTED:
			listener.selected(e);
			// With BaseLayer.enableBranches false a selection event stops here; otherwise cleared
			// is called as well. An unknown ID calls nothing.
			if (!BaseLayer.enableBranches)
				return;
		case FeatureSelectionEvent.FEATURECLEARED:
			listener.cleared(e);
			break;
		}
	}
}
