/*
 * IOException subtype whose message comes from the "AIMSException" resource, optionally filled
 * with caller detail.
 */
package com.esri.mo.client.aims;

import com.esri.mo.util.Resource;

import java.io.IOException;

public class AIMSException extends IOException
{
	public AIMSException(String message)
	{
		super(Resource.formatMessage1("AIMSException", message));
	}

	public AIMSException()
	{
		super(Resource.formatMessage0("AIMSException"));
	}
}
