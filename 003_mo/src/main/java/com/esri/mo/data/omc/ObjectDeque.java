/*
 * Wraps a LinkedList so that each access, including moveToFront's remove-then-add, runs under this
 * object's lock; snapshot() gives callers an array copy to iterate over.
 */
package com.esri.mo.data.omc;

import java.util.LinkedList;

/**
 *  A synchronized deque backed by a LinkedList.
 * 
 */
class ObjectDeque {

	private LinkedList items = new LinkedList();

	synchronized Object[] snapshot() {
		return items.toArray();
	}

	synchronized void remove(Object item) {
		items.remove(item);
	}

	synchronized Object removeLast() {
		return items.removeLast();
	}

	synchronized Object peekLast() {
		return items.getLast();
	}

	synchronized boolean isEmpty() {
		return items.isEmpty();
	}

	synchronized int size() {
		return items.size();
	}

	/**
	 * Adds the item at the front even if it was not already present.
	 */
	synchronized void moveToFront(Object item) {
		items.remove(item);
		items.addFirst(item);

	}

	/**
	 * Like peekLast, this throws NoSuchElementException on an empty deque instead of returning
	 * null.
	 */
	synchronized Object peekFirst() {
		return items.getFirst();
	}
}
