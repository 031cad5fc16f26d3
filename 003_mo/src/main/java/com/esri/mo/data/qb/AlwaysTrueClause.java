package com.esri.mo.data.qb;

import com.esri.mo.data.feat.Row;

import java.util.Locale;

/**
 * A degenerate clause that <b>always</b> accepts rows and answers an empty
 * where clause.
 * @see NotClause
 */
final class AlwaysTrueClause extends BaseClause {

  public String getWhereClause(Locale locale, boolean natural) {
    // Answers empty text rather than null.
    return "";
  }

  public boolean test(Row feature) {
    return true;
  }
}
