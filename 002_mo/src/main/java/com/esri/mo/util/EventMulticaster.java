/*
 * Keeps listeners through weak references and, on each fired event, drops those already collected
 * and delivers to the rest either through one dispatcher shared by all instances or by calling the
 * subclass hook directly; asynchronous delivery is the default.
 */
package com.esri.mo.util;

import java.lang.ref.WeakReference;
import java.util.EventListener;
import java.util.EventObject;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * An helper class to implement Event "multi-casting"
 * the complication... the helper keeps "weak references" to 
 * Listeners. Therefore, automatically cleans up dead listeners.
 */
public abstract class EventMulticaster {

  public boolean isAsynchronous() {
    return this.asynchronous;
  }
  /**
   * Set the mode so the <code>EventMulticaster</code> asynchronously or not 
   */
  public void setAsynchronous(boolean isAsynch) {
    this.asynchronous = isAsynch;
  }
  private final LinkedList listeners() {
    if (this.listeners == null) {
      this.listeners = new LinkedList();
    } 
    return this.listeners;
  }
  private final static EventDispatcher dispatcher() {
    if (EventMulticaster.dispatcher == null) {
      EventMulticaster.dispatcher = new EventDispatcher();
    } 
    return EventMulticaster.dispatcher;
  }
	/**
	 * No duplicate check is made, so a listener added twice receives each event twice, and a null
	 * listener is simply pruned on the next fire.
	 */
	public synchronized void add(EventListener listener) {
		WeakReference r = new WeakReference(listener);
		this.listeners().add(r);
	}
  public synchronized void fireEvent(EventObject e) { 
    for (ListIterator iter = this.listeners().listIterator(); iter.hasNext(); )
    {
      WeakReference r = (WeakReference)iter.next();
      EventListener listener = (EventListener)r.get();
      if (listener == null) {
        iter.remove();
      } 
      else {
        // The mode is read for each listener while this object's lock is held, so synchronous
        // delivery runs on the firing thread inside that lock.
        if (this.isAsynchronous()) {
          dispatcher().enqueue(this, listener, e);
        }
        else {
          this.fireListenerEvent(listener, e);
        }
      } 
    }
  }
  protected abstract void fireListenerEvent(EventListener listener, 
    EventObject evt );
  private LinkedList listeners;
  private boolean asynchronous = true;
  private static EventDispatcher dispatcher;
}
