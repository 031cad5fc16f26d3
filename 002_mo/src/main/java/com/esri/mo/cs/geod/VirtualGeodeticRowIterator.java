/*
 * Wraps a row iterator of an underlying table and rewrites each GeodeticRow for the virtual table.
 * Column 3 gets an offset chosen by range, column 4 gets the table's default reference datum, and
 * other elements pass through unchanged.
 */
package com.esri.mo.cs.geod;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class VirtualGeodeticRowIterator implements Iterator {
	
	protected CoordinateSystemSetTable _vtable;
	
	protected Iterator _iterator;
	
	protected String _sAddTo;
	
	protected int[] _minRange;
	
	protected int[] _iAdd;
	
	public VirtualGeodeticRowIterator(CoordinateSystemSetTable table, Iterator iterator, String addTo) {
		_vtable = table;
		_iterator = iterator;
		_sAddTo = addTo;
		int iNum = 0;
		for (int i = 0; i < _sAddTo.length(); i++) {
			switch(_sAddTo.charAt(i)) {
				case ':':
					iNum++;
				break;
				default:
				break;
			}
		}
		// Traced with "100:5000:200": the two colons give arrays of length 2, so the offsets are
		// 100 and 200 and the range minimums are 0 and 5000.
		iNum = 1 + iNum / 2;
		_minRange = new int[iNum];
		_iAdd = new int[iNum];
		int iIndex = 0;
		int iNumIndex = 0;
		int start = 0;
		_minRange[0] = 0;
		iNumIndex = 1;
		int end = _sAddTo.length();
		int j = 0;
		// Values alternate between offsets to add and range minimums.
		for (int i = 0; i < _sAddTo.length(); i++) {
			switch(_sAddTo.charAt(i)) {
				case ':':
					iIndex++;
					if (iIndex % 2 == 1) {
						_iAdd[j++] = Integer.parseInt(_sAddTo.substring(start, i));
					}
					else
						_minRange[iNumIndex++] = Integer.parseInt(_sAddTo.substring(start, i));
					start = i + 1;
				break;
				default:
				break;
			}
		}
		_iAdd[j] = Integer.parseInt(_sAddTo.substring(start, end));
	}
	
	public boolean hasNext() {
		return _iterator.hasNext();
	}
	
	public Object next() {
		Object element = _iterator.next();
		if (element == null)
			throw new NoSuchElementException();
		if (element instanceof GeodeticRow) {
			GeodeticRow row = (GeodeticRow)element;
			row.setTable(_vtable);
			int id = Integer.parseInt(row.getColumn(3));
			int i = _minRange.length - 1;
			// Searches from the highest minimum down. With the arrays above, id 6000 becomes 6200
			// and id 7 becomes 107.
			for (; i >= 0;) {
				if (id >= _minRange[i])
					break;
				i--;
			}
			if (i == -1)
				i = 0;
            // An id of 0 keeps its value.
            if (id != 0)
				id += _iAdd[i];
			row.setColumn(3, Integer.toString(id));
			row.setColumn(4, _vtable.defaultReferenceDatum());
			return element;
		}
		return element;
	}

	public void remove() {
	}
}
