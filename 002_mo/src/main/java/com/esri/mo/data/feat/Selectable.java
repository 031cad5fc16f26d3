package com.esri.mo.data.feat;

/**
 * An interface representing objects from which data can be selected.
 *
 * @see com.esri.mo.data.feat.SelectionSet
 * @see com.esri.mo.data.feat.Cursor
 * @see com.esri.mo.data.feat.Dataset
 */
public interface Selectable
{
	/**
	 * Returns a SelectionSet containing data that matches the search criteria.
	 */
	public SelectionSet select(QueryFilter filter);

	/**
	 * Returns the data item specified by the item id.
	 */
	public Identifiable getData(Comparable id);

	/** Returns the data contained in a selection set. */
	public Cursor getSelectedData(SelectionSet set);
}
