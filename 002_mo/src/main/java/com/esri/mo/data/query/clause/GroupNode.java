/*
 * Grouping node with one child: it tests exactly as the child does and returns the child's text
 * unchanged.
 */
package com.esri.mo.data.query.clause;

import com.esri.mo.data.feat.Row;

import java.util.Locale;

final class GroupNode extends WhereClauseNode {
   public boolean test(Row row) {
      return this.testChild(0, row);
   }

   public String getWhereClause(Locale locale, boolean internalNames) {
      return this.getChildWhereClause(0, locale, internalNames);
   }
}
