/*
 * Delivers LayerEvents to LayerListeners, calling add, move or remove by event ID, with the same
 * enableBranches fall-through as the other multicasters here.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.util.EventMulticaster;

import java.util.EventListener;
import java.util.EventObject;

class LayerListenerList extends EventMulticaster {
	// LayerListenerList.java

	LayerListenerList() {
		super();
		// Sets the base multicaster's asynchronous flag off; the other multicasters in this
		// package keep the base default.
		this.setAsynchronous(false);
	}

	@Override
	protected void fireListenerEvent(EventListener eventListener, EventObject evt) {
		final boolean enableBranches = BaseLayer.enableBranches;
		final LayerEvent e = (LayerEvent) evt;
		final LayerListener listener = (LayerListener) eventListener;
		switch (e.getID()) {
		case LayerEvent.ADD:
			listener.add(e);
			if (!enableBranches)
				return;
		case LayerEvent.MOVE:
			listener.move(e);
			if (!enableBranches)
				return;
		case LayerEvent.REMOVE:
			listener.remove(e);
			break;
		}
	}
}
