package com.esri.mo.data.feat;

import java.util.Iterator;

/**
 * An interface that holds a unique set of selected ids for a {@link com.esri.mo.data.feat.Selectable} target.
 */
public interface SelectionSet extends Searchable, Selectable
{
	/**
	 * Get the number of ids currently selected.
	 */
	public int size();

	/**
	 * Clears all ids from the selection set.
	 */
	public void clear();

	/**
	 * Returns an Iterator of the current ids in the set.
	 */
	public Iterator iterator();

	/**
	 * Returns the target to which this selection set belongs.
	 */
	public Selectable getTarget();

	/**
	 * Adds an id to the set.
	 * @param exclusiveID the id to add
	 */
	public void add(Comparable exclusiveID);

	/**
	 * Adds all ids of a selection set to the set.
	 * @param inclusiveIDs the ids to add
	 */
	public void add(SelectionSet inclusiveIDs);

	/**
	 * Subtracts an id from the set.
	 * @param exclusiveID the id to remove
	 */
	public void subtract(Comparable exclusiveID);

	/**
	 * Subtracts all ids of a selection set from the set.
	 * @param exclusiveIDs the ids to remove
	 */
	public void subtract(SelectionSet exclusiveIDs);

	/**
	 * Removes any ids from the existing selection set that are not
	 * in the argument selection set.
	 * @param selectionSet the set to intersect
	 */
	public void intersect(SelectionSet selectionSet);

	/**
	 * Returns true if the id is contained in the set,
	 * returns false if it is not.
	 * @param id the id to check.
	 * @return whether or not the id is contained in the set.
	 */
	public boolean in(Comparable id);

	/**
	 * Returns a clone copy of the SelectionSet.
	 * @return clone
	 */
	public Object clone();

}
