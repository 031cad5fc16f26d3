/*
 * Callbacks for the four thread pool event kinds, one method per kind.
 */
package com.esri.mo.sys.tp;

public interface ThreadPoolListener extends java.util.EventListener {

	public void completed(ThreadPoolEvent ev);

	public void started(ThreadPoolEvent ev);

	public void destroyed(ThreadPoolEvent ev);

	public void created(ThreadPoolEvent ev);
}
