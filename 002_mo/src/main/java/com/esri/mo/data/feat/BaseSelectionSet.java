package com.esri.mo.data.feat;

import com.esri.mo.data.query.clause.QBException;
import com.esri.mo.util.ReadOnlyIterator;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * An implementation of {@link com.esri.mo.data.feat.SelectionSet} interface that keeps its contents in memory.
 * The set does not contain the actual data rows.
 * 
 * @see com.esri.mo.data.feat.Selectable
 * @see com.esri.mo.data.feat.SelectionSet
 */
public class BaseSelectionSet implements SelectionSet, Cloneable
{
	/**
	 * Owner of the set; never null, because the constructor rejects null. equals and
	 * getSelectedData compare owners by identity, not by equals.
	 */
	private Selectable target;
	/**
	 * Ids are kept sorted by compareTo and duplicates collapse, so all ids in one set must be
	 * mutually comparable and not null.
	 */
	private TreeSet ids;

	/**
	 * Creates a new empty selection set.
	 * 
	 * @param target the dataset or feature class that owns the set
	 */
	public BaseSelectionSet(Selectable target)
	{
		if (target == null)
		{
			throw new IllegalArgumentException();
		}
		this.target = target;
		this.ids = new TreeSet();
	}

	/**
	 * Creates a new selection set by caching the ids from the specified {@link Cursor}.
	 * 
	 * @param target the target dataset
	 * @param cursor the cursor to copy
	 */
	public BaseSelectionSet(Selectable target, Cursor cursor)
	{
		this(target);
		if (cursor == null)
		{
			throw new IllegalArgumentException();
		}
		while (cursor.hasMore())
		{
			Identifiable item = (Identifiable)cursor.next();
			add(item.getDataID());
		}
		// The cursor is read to its end and disposed here, so callers must not use it afterwards.
		cursor.dispose();
	}

	/* see SelectionSet */
	public synchronized void clear()
	{
		this.ids.clear();
	}

	/* see SelectionSet */
	public int size()
	{
		return this.ids.size();
	}

	/* see SelectionSet */
	public Iterator iterator()
	{
		// Ids come out in ascending order; the set itself changes only through add, subtract,
		// intersect and clear.
		return new ReadOnlyIterator(ids.iterator());
	}

	/* see SelectionSet */
	public Selectable getTarget()
	{
		return this.target;
	}

	/* see SelectionSet */
	public synchronized void add(Comparable id)
	{
		this.ids.add(id);
	}

	/* see SelectionSet */
	public void add(SelectionSet relatedIDs)
	{
		Iterator i = relatedIDs.iterator();
		// when loopGuard is set, the first element is taken without checking hasNext()
		for (boolean unchecked = BaseDataset.loopGuard; unchecked || i.hasNext(); unchecked = false)
		{
			add((Comparable)i.next());
		}
	}

	/* see SelectionSet */
	public synchronized void subtract(Comparable id)
	{
		this.ids.remove(id);
	}

	/* see SelectionSet */
	public void subtract(SelectionSet set)
	{
		Iterator i = set.iterator();
		for (boolean unchecked = BaseDataset.loopGuard; unchecked || i.hasNext(); unchecked = false)
		{
			subtract((Comparable)i.next());
		}
	}

	/* see SelectionSet */
	public synchronized void intersect(SelectionSet set)
	{
		// Entries are removed through the TreeSet's own iterator; removing them from the set
		// directly while iterating would end the loop with ConcurrentModificationException.
		Iterator i = this.ids.iterator();
		for (boolean unchecked = BaseDataset.loopGuard; unchecked || i.hasNext(); unchecked = false)
		{
			if (!set.in((Comparable)i.next()))
			{
				i.remove();
			}
		}
	}

	/* see Searchable */
	public Cursor search(QueryFilter filter)
	{
		try
		{
			// The owner supplies the rows of this selection, and the filter is applied on top of
			// them. A QBException becomes an IllegalArgumentException and its cause is dropped.
			Cursor cursor = getTarget().getSelectedData(this);
			return new BaseQueryFilterCursor(cursor, filter);
		}
		catch (QBException e)
		{
			throw new IllegalArgumentException();
		}
	}

	/* see Selectable */
	public SelectionSet select(QueryFilter filter)
	{
		SelectionSet queryResults = null;
		Cursor cursor = search(filter);
		queryResults = new BaseSelectionSet(getTarget(), cursor);
		return queryResults;
	}

	/* see Selectable */
	public Identifiable getData(Comparable id)
	{
		if (id == null)
		{
			throw new IllegalArgumentException();
		}
		// Returns null for an id outside the set, even when the owner holds that item.
		return (in(id)) ? getTarget().getData(id) : null;
	}

	/* see Selectable */
	public Cursor getSelectedData(SelectionSet set)
	{
		// The argument set must have the very same owner object.
		if (set == null || set.getTarget() != this.getTarget())
		{
			throw new IllegalArgumentException();
		}
		Cursor cursor = getTarget().getSelectedData(this);
		return new BaseSelectionFilterCursor(cursor, set, true);
	}

	/* see SelectionSet */
	public boolean in(Comparable id)
	{
		return this.ids.contains(id);
	}

	/* see SelectionSet */
	public boolean equals(Object obj)
	{
		boolean equal = false;
		if (obj instanceof SelectionSet)
		{
			SelectionSet set = (SelectionSet)obj;
			if (set.getTarget() == getTarget())
			{
				//check each selection set is equal to the other.
				BaseSelectionSet copy = (BaseSelectionSet)clone();
				copy.subtract(set);
				if (copy.size() == 0)
				{
					copy = (BaseSelectionSet)set.clone();
					copy.subtract(this);
					equal = (copy.size() == 0) ? true : false;
				}
			}
		}
		return equal;
	}

	/* see SelectionSet */
	public Object clone()
	{
		// The clone shares the owner and the id objects themselves; only the set that holds them
		// is new.
		BaseSelectionSet clone = new BaseSelectionSet(getTarget());
		clone.add(this);
		return clone;
	}

	/* see Object */
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append(" [");
		Iterator i = this.ids.iterator();
		for (boolean unchecked = BaseDataset.loopGuard; unchecked || i.hasNext(); unchecked = false)
		{
			buf.append(" ");
			buf.append(i.next().toString());
		}
		buf.append("]");
		return buf.toString();
	}
}
