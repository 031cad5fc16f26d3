/*
 * Holds Identifiable items in a TreeMap keyed by DataID and serves them as a Selectable. select
 * runs a query filter over every item in key order and records the DataIDs that pass in a
 * BaseSelectionSet whose target is this object. getSelectedData turns such a set back into data by
 * looking up each id, so an id removed after selection yields null from the cursor.
 */
package com.esri.mo.map.mem;

import com.esri.mo.data.feat.BaseQueryFilterCursor;
import com.esri.mo.data.feat.BaseSelectionSet;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Data;
import com.esri.mo.data.feat.Identifiable;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.Selectable;
import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.data.query.clause.QBException;

import java.util.Iterator;
import java.util.TreeMap;

public class MemorySelectable implements Selectable {
	/**
	 * Keys are DataIDs and values are the items, so iteration follows DataID order.
	 */
	private TreeMap items;

	public MemorySelectable() {
		items = new TreeMap();
	}

	/**
	 * The items keyed by DataID, for the selection iterators of this package.
	 */
	static TreeMap getSelectionMap(MemorySelectable selectable) {
		return selectable.items;
	}

	public void clear() {
		items.clear();
	}

	public Identifiable put(Identifiable item) {
		if (item == null || item.getDataID() == null)
			throw new IllegalArgumentException();
		// A repeated DataID replaces the stored item, and the earlier item is returned, or null if
		// there was none.
		return (Identifiable) items.put(item.getDataID(), item);
	}

	public Identifiable get(Comparable id) {
		if (id == null)
			throw new IllegalArgumentException();
		return (Identifiable) items.get(id);
	}

	public Iterator iterator() {
		return new SelectableIterator();
	}

	public Identifiable remove(Comparable id) {
		if (id == null)
			throw new IllegalArgumentException();
		return (Identifiable) items.remove(id);
	}

	//Selectable Implementation ====================
	// public Selectable
	public SelectionSet select(QueryFilter filter) {
		if (filter == null)
			throw new IllegalArgumentException();
		BaseSelectionSet set = new BaseSelectionSet(this);
		try {
			// This cursor walks the keys and resolves each one to its item, so the filter sees
			// data rather than ids.
			SelectableCursor cursor1 = new SelectableCursor(items.keySet().iterator());
			Cursor cursor2 = new BaseQueryFilterCursor(cursor1, filter);
			// with the flag set, the first record is read without checking hasMore()
			boolean skipCheck = MemorySearchable.resourceFlag != 0;
			while (true) {
				if (!skipCheck && !cursor2.hasMore()) {
					cursor2.dispose();
					break;
				}
				skipCheck = false;
				Data data = cursor2.next();
				// Only the DataID of each passing record goes into the set, and the item itself is
				// looked up again later.
				set.add(((Identifiable) data).getDataID());
			}
		} catch (QBException qbe) {
			// a failed query returns the selection collected so far
		}
		return set;
	}

	// public Selectable
	public Identifiable getData(Comparable id) {
		return get(id);
	}

	// public Selectable
	public Cursor getSelectedData(SelectionSet set) {
		// The set must come from this object's own select, which the target check enforces.
		if (set == null || set.getTarget() != this)
			throw new IllegalArgumentException();
		return new SelectableCursor(set.iterator());
	}

	// private class =============================
	// The Cursor abstracts an iterator of Ids into an iterator of Data
	private final class SelectableCursor implements Cursor {
		private Iterator iterator;

		SelectableCursor(Iterator iterator) {
			this.iterator = iterator;
		}

		public boolean hasMore() {
			return iterator.hasNext();
		}

		public Data next() {
			Object id = iterator.next();
			// get returns null for an id no longer in items, so next can return null.
			return get((Comparable) id);
		}
		
		public void dispose() {
		}
		
	}

	private final class SelectableIterator implements Iterator {
		Iterator iterator = null;

		SelectableIterator() {
			iterator = items.keySet().iterator();
		}

		public boolean hasNext() {
			return iterator.hasNext();
		}

		public Object next() {
			Object id = iterator.next();
			// As in the cursor, an id removed from items after iteration began resolves to null.
			return get((Comparable) id);
		}

		public void remove() {
			// Removing through the key set iterator also deletes the entry from items.
			iterator.remove();
		}
	}

}
