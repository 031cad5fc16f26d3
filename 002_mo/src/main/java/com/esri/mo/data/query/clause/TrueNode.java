/*
 * Node that accepts every row and contributes an empty clause text, so it acts as a filter with no
 * condition.
 */
package com.esri.mo.data.query.clause;

import com.esri.mo.data.feat.Row;

import java.util.Locale;

final class TrueNode extends WhereClauseNode {
   public boolean test(Row row) {
      return true;
   }

   public String getWhereClause(Locale locale, boolean internalNames) {
      return "";
   }
}
