package com.esri.mo.data.feat;

import com.esri.mo.data.query.clause.QBException;

import java.util.Iterator;

/**
 * An implementation of {@link com.esri.mo.data.feat.SelectionSet} interface that keeps the data items together with their ids.
 * 
 * @see com.esri.mo.data.feat.Selectable
 * @see com.esri.mo.data.feat.SelectionSet
 */
public class DataSelectionSet extends BaseSelectionSet
{

	/**
	 * Constructs a new empty selection set.
	 * 
	 * @param target the dataset or feature class that owns the set
	 */
	public DataSelectionSet(Selectable target)
	{
		super(target);
	}

	/**
	 * Constructs a new selection set by caching the items from the specified <tt>Cursor</tt>.
	 * 
	 * @param target the target dataset
	 * @param cursor the cursor to copy
	 */
	public DataSelectionSet(Selectable target, Cursor cursor)
	{
		// Does not use the superclass cursor constructor, because that adds plain ids, which the
		// add override below would reject.
		super(target);
		if (cursor == null)
		{
			throw new IllegalArgumentException();
		}
		while (cursor.hasMore())
		{
			Identifiable item = (Identifiable)cursor.next();
			add(item);
		}
		cursor.dispose();
	}

	/**
	 * Every id added, including those from add(SelectionSet) and clone, must be an EmbeddedDataID,
	 * or a ClassCastException is thrown.
	 */
	public void add(Comparable id)
	{
		// the cast rejects ids that carry no embedded data
		EmbeddedDataID idWithData = (EmbeddedDataID)id;
		super.add(id);
	}

	/**
	 * Adds the identifiable item to the set and embeds the actual data item. 
	 * @param item the item to include in the set
	 */
	public void add(Identifiable item)
	{
		// The item is wrapped so the data travels with its id inside the set.
		super.add(new EmbeddedDataID(item));
	}

	/**
	 * Get all data held by the set.
	 * @return cursor of data
	 */
	public Cursor getAllData()
	{
		Iterator it = iterator();
		return new EmbeddedDataCursor(it);
	}

	/* see SelectionSet */
	public Object clone()
	{
		DataSelectionSet clone = new DataSelectionSet(getTarget());
		clone.add(this);
		return clone;
	}

	/* see Selectable */
	public Identifiable getData(Comparable id)
	{
		if (id == null)
		{
			throw new IllegalArgumentException();
		}
		// Returns the data carried by the entry stored in the set that matches the argument id.
		if (!in(id))
		{
			return null;
		}
		Iterator it = iterator();
		while (it.hasNext())
		{
			EmbeddedDataID entry = (EmbeddedDataID)it.next();
			if (id.compareTo(entry) == 0)
			{
				return entry.getData();
			}
		}
		return null;
	}

	/* see Selectable */
	public Cursor getSelectedData(SelectionSet set)
	{
		if (set == null || set.getTarget() != this.getTarget())
		{
			throw new IllegalArgumentException();
		}
		Cursor cursor = getAllData();
		return new BaseSelectionFilterCursor(cursor, set, true);
	}

	/* see Searchable */
	public Cursor search(QueryFilter filter)
	{
		try
		{
			// Searches only the items held in this set; the owner is not queried.
			Cursor cursor = getAllData();
			return new BaseQueryFilterCursor(cursor, filter);
		}
		catch (QBException e)
		{
			throw new IllegalArgumentException(e.toString());
		}
	}

	/* see Selectable */
	public SelectionSet select(QueryFilter filter)
	{
		SelectionSet queryResults = null;
		Cursor cursor = search(filter);
		queryResults = new DataSelectionSet(getTarget(), cursor);
		return queryResults;
	}

	private final class EmbeddedDataCursor extends BaseCursor
	{
		private Iterator iterator;

		EmbeddedDataCursor(Iterator iterator)
		{
			this.iterator = iterator;
			peek();
		}

		/**
		 * Sets _next to the next embedded item, or to null once the ids run out; the constructor
		 * loads the first one.
		 */
		protected void peek()
		{
			_next = null;
			if (iterator.hasNext())
			{
				EmbeddedDataID id = (EmbeddedDataID)iterator.next();
				_next = id.getData();
			}
		}
	}
}
