package com.esri.mo.util;

import java.util.LinkedList;

/**
 * A blocking queue.
 * <code>hasNext</code> will block while the queue is empty and open,
 * and will return false only if
 * the queue is closed and empty.
 * <P>
 * All methods are synchronized.
 *
 * @see com.esri.mo.util.IteratorImpl
 * @see com.esri.mo.util.IteratorCursor
 */
public class Channel {

	/**
	 * Once false it is never set back to true, so a closed channel stays closed.
	 */
	private boolean open;
	private LinkedList queue;

	/**
	 * Add an object to the channel.
	 * Null objects are ignored.
	 *
	 * @param obj object to add to the channel
	 */
	public final synchronized void put(Object obj) {
		if (obj == null) {
			return;
		}

		queue.addLast(obj);
		// Wakes one waiter in hasNext; each put adds one item for one consumer.
		notify();

	}

	/**
	 * Get the next object in the channel.
	 * Call hasNext first; this does not block.
	 *
	 * @return next object in the channel
	 */
	public final synchronized Object next() {
		// Throws NoSuchElementException if the queue is empty.
		return queue.removeFirst();
	}

	/**
	 * Blocking to see if another object is available for processing.
	 * Will block if the channel is empty and not closed.
	 *
	 * @return true if the channel is not empty
	 */
	public final synchronized boolean hasNext() {
		// Looping rechecks the state after each wakeup, and an interrupt just resumes waiting.
		while (open == true && queue.isEmpty() == true) {
			try {
				wait();

			} catch (InterruptedException e) {
			}
		}
		//result will be false only if we break on a closed channel
		return !queue.isEmpty();

	}

	/**
	 * Close the channel.
	 * This will allow a pending hasNext to return false when the
	 * queue is empty.
	 */
	public final synchronized void close() {
		open = false;
		// Only one waiter is woken; other threads blocked in hasNext stay waiting.
		notify();
	}

	/**
	 * Construct a channel object.
	 */
	public Channel() {
		open = true;
		queue = new LinkedList();

	}
}
