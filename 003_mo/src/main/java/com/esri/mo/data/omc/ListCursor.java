package com.esri.mo.data.omc;

import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Data;

import java.util.ArrayList;

/**
 * A Cursor backed by a list.
 * 
 */
final class ListCursor extends ArrayList implements Cursor {

	private final FeatureClassCache store;

	private int readIndex;

	public void dispose() {
		// Clearing the list leaves readIndex as it is.
		clear();
	}

	public Data next() {
		// Calling this past the end throws IndexOutOfBoundsException; check hasMore() first.
		return (Data) get(readIndex++);
	}

	public boolean hasMore() {
		return readIndex < size();
	}

	/**
	 * Creates a new instance of ListCursor.
	 * @param s The store
	 */
	ListCursor(FeatureClassCache s) {
		super(8);
		store = s;
	}
}
