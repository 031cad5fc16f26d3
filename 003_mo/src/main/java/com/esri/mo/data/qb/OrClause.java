/*
 * Builds the or-joined where clause of two child clauses and tests rows against them, accepting at
 * the first child that passes.
 */
package com.esri.mo.data.qb;

import com.esri.mo.data.feat.Row;

import java.util.Locale;

/**
 * Represents a pair of logically <i>or</i>-ed clauses.
 */
final class OrClause extends BaseClause {

  public String getWhereClause(Locale locale, boolean natural) {
    String leftClause = null;
    String rightClause = null;
    BaseClause andClause = null;

    // AND children are parenthesized
    andClause = child(0);
    // An and child is parenthesized as well, so a left child of a and b with a right child of c
    // renders as (a and b) or c.
    leftClause = andClause.getWhereClause(locale, natural);
    if (andClause instanceof AndClause)
      leftClause = QueryEnvironment.parenthesize(leftClause);

    andClause = child(1);
    rightClause = andClause.getWhereClause(locale, natural);
    if (andClause instanceof AndClause)
      rightClause = QueryEnvironment.parenthesize(rightClause);

    return QueryEnvironment.joinClauses(leftClause, "or", rightClause);
  }

  public boolean test(Row feature) {
    return childMatches(0, feature) || childMatches(1, feature);
  }
}
