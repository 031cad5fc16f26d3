/*
 * Turns each rewritten row into an object through the virtual table's createObject. A row that
 * fails to convert ends iteration with NoSuchElementException.
 */
package com.esri.mo.cs.geod;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class VirtualGeodeticRowObjectIterator extends VirtualGeodeticRowIterator {
	
	public VirtualGeodeticRowObjectIterator(CoordinateSystemSetTable table, Iterator iterator, String addTo) {
		super(table, iterator, addTo);
	}
	
	public Object next() throws NoSuchElementException {
		GeodeticRow row = (GeodeticRow)super.next();
		try {
			return _vtable.createObject(row);
		} catch(InvalidRowDataException e) {
			e.printStackTrace();
			throw new NoSuchElementException();
		}
	}
}
