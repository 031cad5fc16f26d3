package com.esri.mo.util;

import com.esri.mo.data.feat.BaseCursor;
import com.esri.mo.data.feat.Data;

import java.util.Iterator;

/**
 * A read through cursor on some thing that implements <code>java.util.Iterator</code>.
 * @see java.util.Iterator
 */
public class IteratorCursor extends BaseCursor {
	
	/**
	 * Constructs a read through cursor on some thing that implements <code>java.util.Iterator</code>
	 * with specified Iterator.
	 * @param iterator The specified Iterator as the movable cursor data source.
	**/

	public IteratorCursor(Iterator iterator) {
		if (iterator == null) {
			throw new IllegalArgumentException();
		}
    		this.iterator = iterator;
    		// Reads the first element ahead at construction; the iterator must yield Data objects
    		// or the cast throws ClassCastException.
    		this.peek();
	}

	protected void peek() {
    		// Cleared first so an exhausted iterator leaves null as the end marker.
    		this._next = null;
    		if (this.iterator.hasNext()) {
      			this._next = (Data)iterator.next();
  		}
	}

	private Iterator iterator;
}
