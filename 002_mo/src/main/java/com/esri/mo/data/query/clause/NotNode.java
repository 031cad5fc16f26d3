/*
 * Negation node: test inverts the single operand's result. The clause text is "not " followed by
 * the operand's text, which is always parenthesized whatever kind of node the operand is.
 */
package com.esri.mo.data.query.clause;

import com.esri.mo.data.feat.Row;

import java.util.Locale;

final class NotNode extends WhereClauseNode {
   public boolean test(Row row) {
      return !this.testChild(0, row);
   }

   public String getWhereClause(Locale locale, boolean internalNames) {
      WhereClauseNode operand = this.getOperand(0);
      String operandClause = operand.getWhereClause(locale, internalNames);
      StringBuffer buffer = new StringBuffer();
      buffer.append("not ");
      buffer.append(QueryEnvironment.parenthesize(operandClause));
      return buffer.toString();
   }
}
