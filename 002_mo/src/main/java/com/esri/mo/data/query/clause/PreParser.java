package com.esri.mo.data.query.clause;

import java.text.ParseException;

/**
 * Pre Parse interface.
 * The raw query clause supplied to the query compiler is parsed
 * following the {@link #substitute substitute} method.
 * A new version of the query can be returned with specific
 * values replaced.
 * An implementation of this interface can be very handy for more complex
 * types of substitutions, for example time stamps
 */
public interface PreParser
{

	/**
	 * perform value substitutions prior to a compilation of the enclosing
	 * query clause.
	 * @param id the well-known parameter name
	 * @param value the parameter value
	 * @return the actual substituted in value, or <code>null</code> if you do not recognize
	 * the parameter name.
	 *
	 */
	public String substitute( String id, String value )
		throws ParseException;
}
