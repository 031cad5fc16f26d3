/*
 * Conjunction node of a where-clause tree: test passes a row only when both children pass, and the
 * second child is not tested once the first fails. getWhereClause joins the two operand texts with
 * "and".
 */
package com.esri.mo.data.query.clause;

import com.esri.mo.data.feat.Row;

import java.util.Locale;

final class AndNode extends WhereClauseNode {
   public boolean test(Row row) {
      return this.testChild(0, row) && this.testChild(1, row);
   }

   public String getWhereClause(Locale locale, boolean internalNames) {
      WhereClauseNode left = this.getOperand(0);
      String leftClause = left.getWhereClause(locale, internalNames);
      // An "or" operand is bracketed, since "a or b and c" would otherwise read as "a or (b and
      // c)".
      if (left instanceof OrNode) {
         leftClause = QueryEnvironment.parenthesize(leftClause);
      }

      WhereClauseNode right = this.getOperand(1);
      String rightClause = right.getWhereClause(locale, internalNames);
      if (right instanceof OrNode) {
         rightClause = QueryEnvironment.parenthesize(rightClause);
      }

      return QueryEnvironment.joinTokens(leftClause, "and", rightClause);
   }
}
