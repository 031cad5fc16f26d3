/*
 * Turns each row from the parent iterator into the object its table builds from it.
 */
package com.esri.mo.cs.geod;

import java.util.NoSuchElementException;

/**
 * Base iterator class returns class that creates objects.
 */
public class GeodeticRowObjectIterator extends GeodeticRowIterator {
	public Object next () throws NoSuchElementException {
		GeodeticRow row = (GeodeticRow) super.next();
		try {
			return _table.createObject(row);
		} catch (InvalidRowDataException e) {
			e.printStackTrace();
		}
		// Rows the table rejects end iteration here, after their stack trace is printed.
		throw new NoSuchElementException();
	}

	public GeodeticRowObjectIterator (GeodeticTable table, GeodeticPropertyFile file, long offSet) {
		super(table, file, offSet);
	}
}
