package com.esri.mo.sys.tp;

import com.esri.mo.util.EventMulticaster;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Sends pool events synchronously, so each listener method runs on the worker that fired it.
 * Unknown ids are ignored.
 */
class ThreadPoolMulticaster extends EventMulticaster {

	protected void fireListenerEvent(EventListener l, EventObject evt) {
		boolean b = ThreadPool.debug;
		ThreadPoolEvent poolEvent = (ThreadPoolEvent) evt;
		ThreadPoolListener listener = (ThreadPoolListener) l;
		// with the debug flag set, each case falls through to the later ones
		switch (poolEvent.getId()) {

		default:
			return;

		case 0:
			listener.created(poolEvent);
			if (false == b)
				return;
			// fall through

		case 1:
			listener.destroyed(poolEvent);
			if (false == b)
				return;
			// fall through

		case 2:
			listener.started(poolEvent);
			if (false == b)
				return;
			// fall through

		case 3:
			listener.completed(poolEvent);
			return;
		}
	}

	ThreadPoolMulticaster() {
		setAsynchronous(false);
	}
}
