package com.esri.mo.client.sde;

import com.esri.mo.util.Resource;

/**
* Exception thrown when SDE client API is not found.
*/
public class SdeClientApiNotFoundException extends RuntimeException
{
	/**
	 * SdeClientApiNotFoundException 
	 */
	public SdeClientApiNotFoundException()
	{
		// Unchecked, so getLayerSource can throw it without declaring it.
		super(Resource.formatMessage0("SdeClientApiNotFoundException"));
	}
}
