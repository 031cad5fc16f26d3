package com.esri.mo.util;

import java.lang.ref.WeakReference;
import java.util.EventListener;
import java.util.EventObject;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Multicast an event to all subscribed listeners.
 * <P>
 * Events are handed to a shared dispatcher unless
 * asynchronous delivery is turned off, in which case
 * listeners are called directly.
 * Listeners are held by weak references and are dropped
 * once they have been collected.
 *
 * @see java.util.EventObject
 */
public abstract class EventMulticaster {

	/**
	 * Holds WeakReference objects; created lazily on first add or fire.
	 */
	private LinkedList listeners;

	private boolean asynchronous;

	/**
	 * One dispatcher is shared by every multicaster.
	 */
	private static EventDispatcher asyncDispatcher;

	/**
	 * Generate the correct method call for an event of the specified
	 * type.
	 * Since this object implements fireEvent, no test for instanceof
	 * should be done.
	 *
	 * @param l  listener receiving the call
	 * @param evt  event to be sent
	 */
	protected abstract void fireListenerEvent(EventListener l, EventObject evt);

	/**
	 * Send the event to every listener that is still alive.
	 */
	public synchronized void fireEvent(final EventObject evt) {
		//must synch access to listeners
		ListIterator iterator = getListeners().listIterator();
		while (iterator.hasNext() == true) {
			WeakReference wr = (WeakReference) iterator.next();
			// A collected listener gives null and is removed during this pass.
			final EventListener l = (EventListener) wr.get();
			if (l == null) {
				//remove listener reference from list
				iterator.remove();
				continue;

			} else if (isAsynchronous() == true) {
				// Called while holding this object's lock; the listener runs later on the
				// dispatcher.
				getAsyncDispatcher().enqueue(this, l, evt);

			} else {
				// Synchronous calls run under this object's lock, so a listener calling back into
				// add or fireEvent on another thread waits.
				fireListenerEvent(l, evt);

			}
		}
	}

	/**
	 * Add a listener to receive notification of events.
	 */
	public synchronized void add(final EventListener l) {
		// Only a weak reference is held; an unreferenced listener is dropped on a later fire.
		WeakReference wr = new WeakReference(l);
		getListeners().add(wr);

	}

	/**
	 * Get the asynchronous dispatcher.
	 * Create if necessary.
	 *
	 * @return asynchronous dispatcher
	 */
	private static final EventDispatcher getAsyncDispatcher() {
		// Not synchronized, so two threads arriving first could each create a dispatcher.
		if (asyncDispatcher == null) {
			asyncDispatcher = new EventDispatcher();
		}
		return asyncDispatcher;

	}

	/**
	 * Get the listeners for this event, instantiating
	 * the listener list if necessary.
	 *
	 * @return list of listeners
	 */
	private final LinkedList getListeners() {
		if (listeners == null) {
			listeners = new LinkedList();
		}
		return listeners;

	}

	/**
	 * Set whether the event should be fired asynchronously.
	 *
	 * @param a true if firing events asynchronously
	 */
	public void setAsynchronous(boolean a) {
		asynchronous = a;

	}

	/**
	 * Is events fired asynchronously.
	 *
	 * @return true if events are fired asynchronously
	 */
	public boolean isAsynchronous() {
		return asynchronous;

	}

	/**
	 * Construct the EventMulticaster object.
	 */
	public EventMulticaster() {
		// Delivery defaults to the shared dispatcher.
		asynchronous = true;

	}
}
