package com.esri.mo.data.feat;

/**
 * An interface is used as a base type for classes that are searchable.
 *
 * @see com.esri.mo.data.feat.Cursor
 * @see com.esri.mo.data.feat.Workspace
 * @see com.esri.mo.data.feat.Table
 * @see com.esri.mo.data.feat.QueryFilter
 */
public interface Searchable
{

	/**
	 * Returns a <tt>Cursor</tt> object in response to a search through the searchable object.  The <tt>Cursor</tt>
	 * defines a subset of the data based on the passed-in <tt>QueryFilter</tt>.
	 * 
	 * @param filter the <tt>QueryFilter</tt> instance serving as input to the search.
	 * 
	 * @return the <tt>Cursor</tt> containing the query result.
	 */
	public Cursor search(QueryFilter filter);

}
