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
			return matchesPattern(st, 0, 0);
		}//if
		else {// no wildcards: boil down to direct query
			return (test.equals(value));
		}//if not	wildcard	query

	}

	private final boolean matchesPattern(String test, int start, int offset) {
		// at least one wildcard is involved in the search string
		// ( no wildcards: boils down to direct query )
		// start: first pattern token to match, offset: where in the test string it must match

		boolean ok = true;
		String item = empty;

		int end = test.length();
		int size = patterns.size();

		for (int i = start; ok && (i < size); i++) {
			item = (String) patterns.get(i);

			// A "%" takes any number of characters: the rest of the pattern is tried after each
			// of them in turn, so "%b" matches "abcb" although its first "b" is not at the end.
			if (item.equals(wildcardAny)) {
				for (int k = offset; k <= end; k++)
					if (matchesPattern(test, i + 1, k))
						return true;
				return false;
			}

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
			//	Therfor it must be found at the offset.

			//	(3)	we have a substring token "<string>" ( not wildcards )

			if (test.regionMatches(offset, item, 0, item.length())) {
				offset += item.length();
			}//if
			else {
				ok = false;//boom
			}//else
		}//for each token

		// The pattern matches only if the test string is used up (a "%" at the end has returned
		// above). For example, "a_c" matches "abc" but not "abcd".
		return ok && (offset >= end);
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
