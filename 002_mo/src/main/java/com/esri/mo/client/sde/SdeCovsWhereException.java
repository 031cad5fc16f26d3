package com.esri.mo.client.sde;

import com.esri.mo.util.Resource;

import java.io.IOException;

/**
 * I/O exception whose message is built from the SdeCovsWhereException
 * resource.
 *
 */
public class SdeCovsWhereException extends IOException
{
	/**
	 * SdeCovsWhereException - contruct exception
	 * @param msg String - detail inserted into the message
	 */
	public SdeCovsWhereException(String msg)
	{
		// Being an IOException, it is caught by any caller handling I/O failures.
		super (Resource.formatMessage1("SdeCovsWhereException", msg));
	}
}
