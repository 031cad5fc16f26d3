package com.esri.mo.data.query.clause;

import java.text.ParseException;
import java.util.Date;

/**
 * Default pre parser.
 * Substitutes time stamp ("ts") parameters, returns <code>null</code> for all others.
 */
public class BasePreParser implements PreParser
{


//===========================================================
// Constructor
//===========================================================

	public BasePreParser()
	{}



//===========================================================
// Implementation of PreParser interface
//===========================================================

	public String substitute( String id, String value )
		throws ParseException
	{
		// Any id other than "ts", in any case, returns null, so the value is not replaced.
		String result = null;

		// see if it's a special value
		if ( id.equalsIgnoreCase( "ts" ) )
		{
			// time stamp - transform received date
			Date date = QueryEnvironment.parseDate( value );
			result = QueryEnvironment.quoteDate( 
				new com.esri.mo.util.Date( date.getTime() ) );
		}

		return result;
	}



}// BasePreParser
