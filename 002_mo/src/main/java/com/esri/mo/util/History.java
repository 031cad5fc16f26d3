package com.esri.mo.util;

import java.util.Vector;

/**
 * An History of items which can be navigated. This class can be used
 * to easily implement forward/backward navigation and keeps an history of
 * the objects added.
 */
public class History {
	
	public History() {
		this.index = -1;
		this.items = new Vector();
	}

	public Object getNext() {
		// Index -1 means empty, and the first call moves to the first item.
		if (this.index < this.items.size() - 1) {
			this.index++;
			return items.elementAt(this.index);
		}
		// A stored null item cannot be told from the end here; use hasNext.
		return null;
	}

	public Object getPrevious() {
		// Stops at the first item; the index never returns to -1 except through clear.
		if (this.index > 0) {
			this.index--;
			return items.elementAt(this.index);
		}
		return null;
	}

	/**
	 * Removes all items above the current index as given by getNext or getPrevious.
	 */
	public void add(Object item) {
		// Adding after going back discards the forward items: A, B, C at index 0 plus D leaves A,
		// D.
		for (int i = this.items.size() - 1; i > this.index; i--) {
			this.items.removeElementAt(i);
		}
		this.items.addElement(item);
		this.index = this.items.size() - 1;
	}

	public boolean hasNext() {
		return (0 <= this.index && this.index < (this.items.size() - 1));
	}

	public boolean hasPrevious() {
		return (0 < this.index);
	}

	public void clear() {
		this.items.clear();
		this.index = -1;
	}

	private int index;
	private Vector items;
}
