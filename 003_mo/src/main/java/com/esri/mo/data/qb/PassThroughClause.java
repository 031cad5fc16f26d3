package com.esri.mo.data.qb;

import com.esri.mo.data.feat.Row;

import java.util.Locale;

/**
 * A single-child clause that relays both the where clause and the test to its child.
 */
final class PassThroughClause extends BaseClause {

  public String getWhereClause(Locale locale, boolean natural) {
    // Adds nothing of its own; both methods read only the first child.
    return childWhereClause(0, locale, natural);
  }

  public boolean test(Row feature) {
    return childMatches(0, feature);
  }
}
