package com.esri.mo.data.feat;

/**
 * An interface used as base type for data items that uniquely identify themselves.
 * Interfaces that extend this interface include {@link com.esri.mo.data.feat.Feature} and {@link com.esri.mo.data.feat.Row}.
 *
 * @see com.esri.mo.data.feat.DataID
 * @see com.esri.mo.data.feat.Feature
 * @see com.esri.mo.data.feat.Row
 */
public interface Identifiable extends Data
{
	/**
	 * Returns the unique identifier for the item.
	 * @return data id
	 */
	public DataID getDataID();
}
