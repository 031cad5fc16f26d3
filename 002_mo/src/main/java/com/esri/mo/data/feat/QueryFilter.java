package com.esri.mo.data.feat;

import com.esri.mo.axl.map.QueryElement;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;

/**
 * The <tt>QueryFilter</tt> interface is used for basic querying.
 * <tt>QueryFilter</tt> instances are passed as argument to several data source
 * search methods. Each filter supplies the where clause and subfields
 * for use in the data source search.
 * 
 * @see com.esri.mo.data.feat.Dataset
 * @see com.esri.mo.data.feat.Selectable
 * @see com.esri.mo.data.feat.Selectable#select
 * @see com.esri.mo.data.feat.Searchable
 * @see com.esri.mo.data.feat.Searchable#search
 * @see com.esri.mo.data.feat.SelectionSet
 * @see com.esri.mo.data.feat.SpatialFilter
 *
 */
public interface QueryFilter
{

	/** Returns where clause used by this query filter. */
	public String getWhereClause();

	/** Returns the subfields used by this query filter. */
	public Fields getSubFields();

	/**
	 * Creates QueryElement (AXL) to describe this filter.
	 */
	public QueryElement toAXL(XmlDocument axl) throws IOException;

	/**
	 * Sets up a query filter based on a QueryElement (AXL).
	 */
	public void fromAXL(QueryElement qe, Fields fields) throws IOException;

	/**
	 * Returns whether or not the cache should be used for this query.
	 */
	public boolean getUseCache();

	/**
	 * Sets whether or not the cache should be used for this query.
	 */
	public void setUseCache(boolean useCache);

}
