package com.esri.mo.util;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * A queue implenting the Iterator interface.
 * <P>
 * All methods are synchronized.
 *
 * @see com.esri.mo.util.Channel
 * @see com.esri.mo.util.IteratorCursor
 */
public class IteratorImpl implements Iterator {

	/**
	 * FIFO order: add appends at the end and next takes from the front.
	 */
	private LinkedList items;

	/**
	 * Not implemented.
	 *
	 * @throws UnsupportedOperationException
	 */
	public void remove() {
		throw new UnsupportedOperationException();

	}

	/**
	 * Get the next object in the queue.
	 * Does not block; call hasNext first.
	 *
	 * @return next object in the queue
	 */
	public synchronized Object next() {
		// Throws NoSuchElementException when empty instead of waiting.
		return items.removeFirst();

	}

	/**
	 * No blocking check for remaining objects in the queue.
	 *
	 * @return true if the queue is not empty
	 */
	public synchronized boolean hasNext() {
		// Unlike Channel, this returns at once and cannot tell an empty queue from a finished one.
		return !items.isEmpty();

	}

	/**
	 * Add an object to the queue.
	 *
	 * @param obj object to add to the queue
	 */
	public synchronized void add(Object obj) {
		items.addLast(obj);

	}

	/**
	 * Construct an iterator object.
	 */
	public IteratorImpl() {
		items = new LinkedList();

	}
}
