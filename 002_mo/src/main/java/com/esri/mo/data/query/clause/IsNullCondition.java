package com.esri.mo.data.query.clause;

import com.esri.mo.data.feat.Field;

import java.util.Locale;

/**
 * Class used to represent nullity comparison conditions: IS [NOT] NULL.
 */

final class IsNullCondition extends QueryCondition {

	private boolean nullTest;

	void setValue( Object value ) {
		super.setValue( value );

		nullTest = false; // not null

		// #1	reference value as null
		if ( value == null ) {
			// The null test applies when the value is null or the string "null" in any case;
			// anything else means IS NOT NULL.
			nullTest = true; // null
		}//if
		else {
			// #2	actual keyword
			if ( value instanceof String ) {
				nullTest = ( ( String ) value ).equalsIgnoreCase( "null" );
			}//if
		}//if
	}

	boolean matches(Object test) {
		// For example, with a "null" reference value only a null test value matches.
		return ((test == null) == nullTest);
	}

	String toExpression(Field field, Locale locale, boolean internalNames) {
		return QueryEnvironment.joinTokens( getFieldName( field, internalNames ),
			"is", nullKeyword() );
	}

	private String nullKeyword() {
		String nullStatement = new String( "null" );
		if ( !nullTest )
			nullStatement = new StringBuffer( "not " ).append( nullStatement ).toString();
		return nullStatement;
	}

} //IsNullCondition
