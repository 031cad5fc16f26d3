package com.esri.mo.data.query.clause;

import java.io.IOException;

/**
 * Query Builder Exception Base Class
 */

public class QBException extends IOException
{

//===========================================================
// Constructor
//===========================================================

	/**
	 * Constructs a new query exception with <code>null</code> 
	 * as its detail message. 
	 */
	public QBException()
	{}

	/**
	 * Constructs a new query exception with the specified detail message. The 
	 * error message string <code>s</code> can later be retrieved by the 
	 * <code>{&#064;link java.lang.Throwable#getMessage}</code> 
	 *
	 * @param	s   the detail message.
	 */
	public QBException( String s )
	{
		// The message stays available through getMessage, and this is also an IOException for
		// callers.
		super( s );
	}

}//QBException
