package com.esri.mo.data.query.clause;

/**
 * Query compile level exception class.
 */

public class QCompileException extends QBException
{

//===========================================================
// Constructor
//===========================================================

	/**
	 * Constructs a new query compile exception with <code>null</code>
	 * as its detail message.
	 */
	public QCompileException()
	{}

	/**
	 * Constructs a new query compile exception with the specified detail 
	 * message. The error message string <code>s</code> can later be retrieved 
	 * by the <code>{&#064;link java.lang.Throwable#getMessage}</code>
	 *
	 * @param	s   the detail message.
	 */
	public QCompileException( String s )
	{
		// This is a QBException, so existing QBException handlers also catch it.
		super( s );
	}

}//QCompileException
