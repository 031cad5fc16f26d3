/*
 * Orders objects by recent use, with the head most recent: touch moves an object to the head, and
 * removeLast takes from the least recent end. Every method locks the list, and a peek or
 * removeLast on an empty list throws NoSuchElementException.
 */
package com.esri.mo.data.omc;

import java.util.LinkedList;

class RecencyList {

	private LinkedList items;

	RecencyList() {
		items = new LinkedList();
	}

	synchronized Object peekFirst() {
		return items.getFirst();
	}

	/** Moves the supplied object to the head of the list. */
	synchronized void touch(Object item) {
		items.remove(item);
		items.addFirst(item);
	}

	synchronized int size() {
		return items.size();
	}

	synchronized boolean isEmpty() {
		return items.isEmpty();
	}

	synchronized Object peekLast() {
		return items.getLast();
	}

	synchronized Object removeLast() {
		return items.removeLast();
	}

	synchronized void remove(Object item) {
		items.remove(item);
	}

	synchronized Object[] toArray() {
		return items.toArray();
	}
};
