/*
 * Disjunction node of a where-clause tree: test passes a row when either child passes, and tests
 * the second child only if the first fails. getWhereClause joins the operand texts with "or".
 */
package com.esri.mo.data.query.clause;

import com.esri.mo.data.feat.Row;

import java.util.Locale;

final class OrNode extends WhereClauseNode {
   public boolean test(Row row) {
      return this.testChild(0, row) || this.testChild(1, row);
   }

   public String getWhereClause(Locale locale, boolean internalNames) {
      WhereClauseNode left = this.getOperand(0);
      String leftClause = left.getWhereClause(locale, internalNames);
      // An "and" operand is bracketed as well, so the grouping stays visible in the output text.
      if (left instanceof AndNode) {
         leftClause = QueryEnvironment.parenthesize(leftClause);
      }

      WhereClauseNode right = this.getOperand(1);
      String rightClause = right.getWhereClause(locale, internalNames);
      if (right instanceof AndNode) {
         rightClause = QueryEnvironment.parenthesize(rightClause);
      }

      return QueryEnvironment.joinTokens(leftClause, "or", rightClause);
   }
}
