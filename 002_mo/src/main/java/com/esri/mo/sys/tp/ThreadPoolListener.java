/*
 * Receives pool events; the multicaster picks the method from the event id, created for 0 through
 * completed for 3.
 */
package com.esri.mo.sys.tp;

import java.util.EventListener;

public interface ThreadPoolListener extends EventListener {

	public abstract void created(ThreadPoolEvent event);

	public abstract void destroyed(ThreadPoolEvent event);

	public abstract void started(ThreadPoolEvent event);

	public abstract void completed(ThreadPoolEvent event);
}
