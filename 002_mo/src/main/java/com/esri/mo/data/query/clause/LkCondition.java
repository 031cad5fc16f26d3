package com.esri.mo.data.query.clause;

import com.esri.mo.data.feat.Field;

import java.util.Locale;

/**
 * Class used to represent string comparision conditions with wildcards,
 * using the <code>LK</code> keyword.
*/

final class LkCondition extends LikeCondition {

	final
	String toExpression( Field field, Locale locale, boolean internalNames ) {
		// Matching is the same as LikeCondition; only the keyword in the expression differs.
		return buildClause( "lk", field, locale, internalNames );
	}

}//LkCondition
