package com.esri.mo.data.qb;

import com.esri.mo.data.feat.Row;

import java.util.Locale;

/**
 * Represents a single negated clause, whose sole child is the clause being negated.
 */
final class NotClause extends BaseClause {

  public String getWhereClause(Locale locale, boolean natural) {
    String clause = child(0).getWhereClause(locale, natural);
    // Always parenthesized so the negation covers the whole child, e.g. not (a=1 or b=2).
    clause = QueryEnvironment.parenthesize(clause);
    return new StringBuffer().append("not ").append(clause).toString();
  }

  public boolean test(Row feature) {
    return !childMatches(0, feature);
  }
}
