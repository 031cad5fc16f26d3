package com.esri.mo.data.feat;

/**
 * Base interface for all cursor implementations. A cursor provides sequential access to items in a set.
 */
public interface Cursor
{
	/** 
	 * Advances to the next <code>Data</code> item in the set of items .
	 * @return The next item in the iteration.
	 */
	public Data next();

	/** Returns <code>true</code> if there are more data items and <code>false</code> otherwise. */
	public boolean hasMore();

	/** Notifies the cursor to release associated resources. */
	public void dispose();
}
