/*
 * Dispatches each thread pool event to the listener method that matches its kind code. The
 * constructor turns off asynchronous delivery in the base multicaster.
 */
package com.esri.mo.sys.tp;

import com.esri.mo.util.EventMulticaster;

import java.util.EventListener;
import java.util.EventObject;

class ThreadPoolEventMulticaster extends EventMulticaster {

	protected void fireListenerEvent(EventListener listener,EventObject event) {
		final ThreadPoolEvent ev = (ThreadPoolEvent) event ;
		final ThreadPoolListener pListener = (ThreadPoolListener) listener; 
		// A code outside the four constants matches no case, so the listener is not called at all.
		switch( ev.getId() ) {
			case ThreadPoolEvent.CREATED:
				pListener.created(ev);
				break;
			case ThreadPoolEvent.DESTROYED:
				pListener.destroyed(ev);
				break;
			case ThreadPoolEvent.COMPLETED:
				pListener.completed(ev);
				break;
			case ThreadPoolEvent.STARTED:
				pListener.started(ev);
				break;
		}
	}

	ThreadPoolEventMulticaster() {
		super();
		// Turns off asynchronous delivery in the base EventMulticaster.
		setAsynchronous(false);
	}

}
