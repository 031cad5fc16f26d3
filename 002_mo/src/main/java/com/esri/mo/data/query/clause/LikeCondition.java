package com.esri.mo.data.query.clause;

import com.esri.mo.data.feat.Field;

import java.util.LinkedList;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Class used to represent string comparision conditions with wildcards.
 * There are two types of wildcards, one for any set of chars ("%")
 * and another one for one single char ("_").<p>
 * This class uses the <code>LIKE</code> keyword, while {@link LkCondition}
 * uses <code>LK</code>.
 */

class LikeCondition extends QueryCondition {

	private LinkedList patterns;
	private boolean hasWildcards;
	private final String wildcardAny = "%";
	private final String wildcardOne = "_";
	private final String empty = "";

	void setValue(Object value) {
		super.setValue(value);

		String strval = (String) value;
		// Without wildcards no pattern is built, and matching becomes plain equality.
		hasWildcards = (strval.indexOf(wildcardAny) >= 0) || (strval.indexOf(wildcardOne) >= 0);
		if (hasWildcards)
			patterns = tokenize(strval);
	}

	String toExpression(Field field, Locale locale, boolean internalNames) {
		return buildClause("like", field, locale, internalNames);
	}

	final boolean matches(Object test) {
		// test: string to look for - may be considered natural
		// patterns: list of wildcard items - one of ( '_', '%', "<some-string>" )

		String st = (String) test;

		if (hasWildcards) {
			return matchesPattern(st);
		}//if
		else {// no wildcards: boil down to direct query
			return (test.equals(value));
		}//if not	wildcard	query

	}

	private final boolean matchesPattern(String test) {
		// at least one wildcard is involved in the search string
		// ( no wildcards: boils down to direct query )
		int offset = 0; // assume offset from start

		boolean ok = true;
		int pos;
		String item = empty,
			prevItem = empty;

		int end = test.length();
		int size = patterns.size();

		// each token becomes the previous token for the next step
		for (int i = 0; ok && (i < size); prevItem = item, i++) {
			item = (String) patterns.get(i);

			// The "%" is only noted here; the literal that follows searches forward from the
			// offset.
			if (item.equals(wildcardAny))
				continue;

			//	(1)	deal with direct match with one char wildcard
			if (item.equals(wildcardOne)) {
				if ((offset >= end))
					ok = false;//boom
				else
					offset++; // assume "_" is a single token
				continue;
			}

			//	at this point, it is assumed to be a string	literal
			//	because it is neither the lone (_) or any (%) wildcard.
			//	Therfor it must be found either at the offset OR, when the
			//	preceeding token was a '%', in the remaining test string.

			//	(2)	deal with 'any chars' search
			if (prevItem.equals(wildcardAny)) {
				// After a "%" the literal may appear at or after the offset, and its first
				// occurrence is taken.
				pos = test.indexOf(item, offset);
				if ((pos < 0))
					ok = false;
				else
					offset = pos + item.length();
				continue;
			}//differed

			//	(3)	we have a substring token "<string>" ( not wildcards )

			if (test.regionMatches(offset, item, 0, item.length())) {
				offset += item.length();
			}//if
			else {
				ok = false;//boom
			}//else
		}//for each token

		// The pattern matches only if the test string is used up, or the pattern ends with "%".
		// For example, "a_c" matches "abc" but not "abcd".
		return ok && ((offset >= end) || item.equals(wildcardAny));
	}// matchesPattern

	/////////////////////////////////////////////////////////
	//	tokenizer

	/**
	 * Breaks the input string into a token linked list
	 */
	final
	LinkedList tokenize( String test ) {
		// #1	basic tokenizing
		LinkedList tokens = new LinkedList();

		String delim = wildcardAny + wildcardOne;
		// The delimiters are returned as tokens, so "a%b_" becomes a, %, b, _.
		StringTokenizer st = new StringTokenizer( test,
			delim, true /*return delim*/ );
		while ( st.hasMoreTokens() ) {
			String tile = st.nextToken();
			tokens.add( tile );
		}//while

		return tokens;
	}

}// LikeCondition
