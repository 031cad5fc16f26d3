package com.esri.mo.data.feat;

/**
 * Base interface for all feature implementations.
 * 
 * @see com.esri.mo.data.feat.Row
 * @see com.esri.mo.data.feat.MapData
 */
public interface Feature extends Row, MapData
{

	/**
	 * Returns the shape field used as a descriptor of feature geometry.
	 * @return the shape field
	 */
	Field getShapeField();
}
