package com.esri.mo.data.query.clause;

import com.esri.mo.data.feat.Field;

import java.util.Locale;

/**
 * Class used to represent set membership conditions IN, wherein
 * {@link #values} contains the members of the set.
 * The corresponding operator String in the where statement would be,
 * for example:<pre> "in (red, blue, green, yellow)" </pre>
 * <p/>
 */

final class InCondition extends QueryCondition {

	/**
	 * Members of the set
	 */
	Object[] values;

	void setValues(Object[] values) {
		this.values = values;
	}

	final
	boolean matches( Object test ) {
		boolean result = false;

		// Only Integer and String test values can match; any other type gives false.
		if ( test instanceof Integer ) {
			for ( int i = 0; i < values.length; i++ ) {
				if ( values[i].equals( test ) ) {
					// match
					result = true;
					break;
				}//if
			}//for
		}//if
		else {
			if ( test instanceof String ) {
				for ( int i = 0; i < values.length; i++ ) {
					if ( values[i].equals( test ) ) {
						// match
						result = true;
						break;
					}//if
				}//for
			}//if
		}//else

		return result;
	}

	final
	String toExpression( Field field, Locale locale,
		boolean internalNames ) {

		// compose partial statment " <fieldname> in( "
		StringBuffer buf = new StringBuffer();
		String stem = getFieldName( field, internalNames );
		buf.append( QueryEnvironment.joinTokens( stem, "in", "( " ) );

		// append first item
		buf.append( formatValue( values[0], field, locale ) );

		// append subsequent items with separator
		for ( int i = 1; i < values.length; i++ ) {
			// For example, values "a" and "b" give: field in( 'a','b' ), with each value formatted
			// as in formatValue.
			buf.append( "," + formatValue( values[i], field, locale ) );
		}//for

		// close it up
		buf.append( " )" );

		return buf.toString();
	}

}// InCondition
