package com.esri.mo.data.query.clause;

import com.esri.mo.data.feat.Field;
import com.esri.mo.util.MessageCentre;

import java.util.Date;
import java.util.Locale;

/**
 * Base class for all query conditions.
 * This class is a prototype, and clones which implement various
 * test operations instances are used to represent query conditions.
 */

abstract class QueryCondition implements Cloneable {

	Object value;

	/**
	 * Sets the reference value for this condition.
	 * @param value reference value for this condition
	 */
	void setValue( Object value ) {
		this.value = value;
	}

	/**
	 * Returns <code>true</code> if the specified test object matches this
	 * condition, <code>false</code> otherwise. It is expected that the provided
	 * test object be of the same type as the value set with {@link #setValue}.
	 * @param test object to examine against internal value
	 * @return <code>true</code> if the test object matches this condition,
	 * <code>false</code> otherwise
	 */
	abstract boolean matches( Object test );

	//
	// CREATION MACHINERY
	//

	/**
	 * Returns the query implementation as a clone of a well-known prototype,
	 * matching the specified name. Failures are logged and cause
	 * <code>null</code> to be returned.
	 * @param name operator name, case insensitive
	 * @return condition implementation as a clone of a well-known prototype
	 */
	static
	QueryCondition lookup( String name ) {
		QueryCondition act = null;
		try {
			String op = name.toLowerCase();
			// A missing name or prototype throws inside the try block, so the failure is logged
			// and null is returned.
			act = (QueryCondition) QueryEnvironment.comparisonOperators.get( op );
			// Each caller gets its own clone, so setting a value never alters the shared
			// prototype.
			act = (QueryCondition) act.clone();
		}//try
		catch ( Exception e ) {
			MessageCentre.get().log( name, e );
		}//catch
		return act;
	}// lookup

	//
	// Object methods
	//

	public String toString() {
		return ( "[ " + getClass().getName() + ": " + value + " ]" );
	}

	/**
	 * Returns a definition of this condition, using the specified field.
	 * This method is expected to format the SQL predicate as follows:<pre>
	 *      fieldname operator value</pre>
	 *where
	 *      - <code>fieldname</code>is the specified field's name
	 *      - <code>operator</code>
	 *          is one of "&gt;", "&gt;=", "=", "&lt;", "&lt;=", "cn", "is", "in", "like" or "lk"
	 *      - <code>value</code>
	 *          is the constant value set to this condition (with quotes for string fields)
	 * Note that the format of the value may depend on the field type and locale,
	 * for numerals and date parts, for example.
	 * @param field field being tested
	 * @param locale instance of locale for localized formatting
	 * @param internalNames true to use internal names, false for aliases
	 * @return query condition expression
	 */
	abstract
	String toExpression( Field field, Locale locale,
		boolean internalNames );

	final
	String formatValue( Object value, Field field, Locale locale ) {
		String res;

		// see if it's a special value
		if ( ( value instanceof String )
			&& QueryEnvironment.containsVariableMarker( ( String ) value ) ) {
			res = ( String ) value;
		}//if
		else {
			if ( field.isDate() ) {
				// For date fields the value must be a Date, or the cast fails.
				res = QueryEnvironment.encodeDate( ( Date ) value );
			}//if
			else {
				res = field.format( value, locale );
				if ( field.isString() ) {
					// Quoting is applied after the locale-aware formatting.
					res = QueryEnvironment.encodeString( res );
				} // if
			} // else
		}

		return res;
	} // formatValue

	/**
	 * Buils a query clause from the specified field, using the specified operator
	 * and the value managed locally.
	 * @param op query operator string
	 * @param field field involved in the clause
	 * @param locale instance of locale for localized formatting
	 * @param internalNames true to use internal names, false for aliases
	 * @return build sub query string
	 */
	final
	String buildClause( String op, Field field, Locale locale, boolean internalNames ) {
		return QueryEnvironment.joinTokens( getFieldName( field, internalNames ),
			op, formatValue( value, field, locale ) );
	} //buildclause

	/**
	 * Returns the field name to use in a buffer, depending on a flag.
	 * This method returns internal name if the flag is true, alias name otherwise.
	 * @param field field whose name is requested
	 * @param internalNames true to use internal names, false for aliases
	 * @return field name String
	 */
	final
	String getFieldName( Field field, boolean internalNames ) {
		return internalNames ? field.getInternalName() : field.getName();
	}

}// QueryCondition
