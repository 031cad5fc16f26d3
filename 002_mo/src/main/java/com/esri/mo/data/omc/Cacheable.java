package com.esri.mo.data.omc;

import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.SelectionSet;

/**
 * The Cacheable interface should be implemented by data sources whose data
 * objects, keyed by an identifier, can be held in the Cache. The cache
 * requests data from the cacheable object by a selection set.
 *
 * @see Cache
 */
public interface Cacheable {

	/**
	 * Retrieve the data objects whose identifiers are in the given selection
	 * set and return them in a cursor. The caller disposes of the cursor once
	 * the data is no longer required.
	 */
	Cursor retrieve(SelectionSet filter);
}
