package com.esri.mo.data.feat;

import java.io.Serializable;

/**
 * Used as a unique identifier for <code>Identifiable</code> items. 
 * <p>
 * DataIDs are used to compare and group sources (datasets, feature
 * classes, or tables) and uniquely reference data within those sources.
 * </p>
 * @see com.esri.mo.data.feat.Identifiable
 * @see com.esri.mo.data.feat.SelectionSet
 */
public interface DataID extends Comparable, Serializable
{
	/**
	 * Returns a unique name for the source dataset.
	 * @return name of the source.
	 */
	public String getSource();

	/**
	 * Returns the unique ID for the item within its source.
	 * @return data id
	 */
	public int getID();
}
