package com.esri.mo.data.query.clause;

import com.esri.mo.data.feat.Field;

import java.util.Locale;

/**
 * Class used to represent string containment conditions "cn".
 */

final class ContainsCondition extends QueryCondition {

	final boolean matches(Object test) {
		// The match is case sensitive. An empty reference string matches every test string.
		return (((String) test).indexOf((String) value) >= 0);
	}

	final String toExpression(Field field, Locale locale, boolean internalNames) {
		return buildClause("cn", field, locale, internalNames);
	}

}// ContainsCondition
