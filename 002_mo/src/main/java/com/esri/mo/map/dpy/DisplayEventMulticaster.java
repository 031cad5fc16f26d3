/*
 * Routes a DisplayEvent to a DisplayListener for the base EventMulticaster, picking start, cancel,
 * finish or extent by the event ID.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.util.EventMulticaster;

import java.util.EventListener;
import java.util.EventObject;

class DisplayEventMulticaster extends EventMulticaster {
	// DisplayEventMulticaster.java

	DisplayEventMulticaster() {
		super();
	}

	@Override
	protected void fireListenerEvent(EventListener eventListener, EventObject evt) {
		// The shared BaseLayer.enableBranches flag is read once per call; while it is false only
		// the method matching the ID runs, otherwise the later cases run too.
		final boolean enableBranches = BaseLayer.enableBranches;
		final DisplayEvent e = (DisplayEvent) evt;
		final DisplayListener listener = (DisplayListener) eventListener;
		switch (e.getID()) {
		case DisplayEvent.START:
			listener.start(e);
			if (!enableBranches)
				return;
		case DisplayEvent.CANCEL:
			listener.cancel(e);
			if (!enableBranches)
				return;
		case DisplayEvent.FINISH:
			listener.finish(e);
			if (!enableBranches)
				return;
		case DisplayEvent.EXTENT:
			listener.extent(e);
			break;
		}
	}
}
