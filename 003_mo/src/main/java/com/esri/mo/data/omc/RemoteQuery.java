package com.esri.mo.data.omc;

import com.esri.mo.data.feat.QueryFilter;

/**
 * A query sent to a remote server.
 */
public interface RemoteQuery {
	/**
	 * @return the user object.
	 */
	Object getUserObject();
	
	/**
	 * Cancel the RemoteQuery.
	 */
	void cancel();
	
	/**
	 * @return The QueryFilter.
	 */
	QueryFilter getQueryFilter();
	
	/**
	 * Get the scale.
	 * @return the scale. 
	 */
	double getScale();
}
