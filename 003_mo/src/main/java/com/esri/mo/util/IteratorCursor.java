package com.esri.mo.util;

import com.esri.mo.data.feat.BaseCursor;
import com.esri.mo.data.feat.Data;

import java.util.Iterator;

/**
 * Provide a cursor view of an iterator.
 *
 * @see com.esri.mo.util.IteratorImpl
 * @see com.esri.mo.util.Channel
 */
public class IteratorCursor extends BaseCursor {

	/**
	 * Must yield only Data objects; anything else fails the cast in peek.
	 */
	private Iterator source;

	/**
	 * Peek at the next object.
	 */
	protected void peek() {
		// Cleared first so an exhausted source leaves _next null, marking the end.
		_next = null;
		if (source.hasNext() == false) {
			return;

		}

		Object obj = source.next();
		_next = (Data) obj;

	}

	/**
	 * Create a new cursor for the iterator.
	 *
	 * @param iterator iterator to provide a cursor view to
	 */
	public IteratorCursor(Iterator iterator) {
		if(iterator == null){
			throw new IllegalArgumentException();
		}
		source = iterator;

		// Primes _next so the first record is ready before any read.
		peek();

	}
}
