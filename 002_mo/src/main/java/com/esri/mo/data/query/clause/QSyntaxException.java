/*
 * Exception for a syntax error in a query clause; as a QBException, and so an IOException, it is
 * caught by IOException handlers.
 */
package com.esri.mo.data.query.clause;

/**
 * Query syntax level exception class.
 */

public class QSyntaxException extends QBException
{

//===========================================================
// Constructor
//===========================================================

	public QSyntaxException()
	{}

	public QSyntaxException( String s )
	{
		super( s );
	}

}//QSyntaxException
