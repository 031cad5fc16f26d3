/*
 * Equality condition: a row value matches when it equals the reference value, and the clause is
 * written with "=".
 */
package com.esri.mo.data.query.clause;

import com.esri.mo.data.feat.Field;

import java.util.Locale;

/**
 * Class used to represent equality conditions "=".
 */

final class EqualsCondition extends QueryCondition {

	final boolean matches(Object test) {
		// The test value must not be null, since equals is called on it.
		return test.equals(value);
	}

	final String toExpression(Field field, Locale locale, boolean internalNames) {
		return buildClause("=", field, locale, internalNames);
	}

}// EqualsCondition
