/*
 * Less-or-equal condition: the test value's compareTo result against the reference value is
 * checked here, and the clause uses "<=".
 */
package com.esri.mo.data.query.clause;

import com.esri.mo.data.feat.Field;

import java.util.Locale;

/**
 * Class used to represent comparison conditions "<=".
 */

final class LessOrEqualCondition extends ComparisonCondition {

	final
	boolean compareResult( int compResult ) {
		// Zero also matches, so a test value of 5 against a reference of 5 passes.
		return ( compResult <= 0 );
	}

	final
	String toExpression( Field field, Locale locale,
		boolean internalNames ) {
		return buildClause( "<=", field, locale,
			internalNames );
	}

}//LessOrEqualCondition
