/*
 * Builds the and-joined where clause of two child clauses and tests rows against both children,
 * stopping at the first child that fails.
 */
package com.esri.mo.data.qb;

import com.esri.mo.data.feat.Row;

import java.util.Locale;

/**
 * Represents a pair of logically <i>and</i>-ed clauses.
 */
final class AndClause extends BaseClause {

  public String getWhereClause(Locale locale, boolean natural) {
    String leftClause = null;
    String rightClause = null;
    BaseClause orClause = null;

    // Account for ANDs being evaluated before ORs
    orClause = child(0);
    // An or child is wrapped in parentheses because and binds tighter, so a left child of a or b
    // with a right child of c renders as (a or b) and c.
    leftClause = orClause.getWhereClause(locale, natural);
    if (orClause instanceof OrClause)
      leftClause = QueryEnvironment.parenthesize(leftClause);

    orClause = child(1);
    rightClause = orClause.getWhereClause(locale, natural);
    if (orClause instanceof OrClause)
      rightClause = QueryEnvironment.parenthesize(rightClause);

    return QueryEnvironment.joinClauses(leftClause, "and", rightClause);
  }

  public boolean test(Row feature) {
    return childMatches(0, feature) && childMatches(1, feature);
  }
}
