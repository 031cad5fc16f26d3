/*
 * Leaf condition of a where-clause tree that checks one field of a row. test finds the field's
 * column in the row, reads the value there and hands it to the value matcher. getWhereClause asks
 * the same matcher to render the condition for that field.
 */
package com.esri.mo.data.query.clause;

import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.Row;

import java.util.Locale;

final class FieldCondition extends WhereClauseNode {
   private Field field;
   /**
    * Column position of the field in the row; -1 means it has not been looked up yet.
    */
   private int fieldIndex = -1;
   private QueryCondition valueMatcher;

   FieldCondition(Field field, QueryCondition valueMatcher) {
      this.field = field;
      this.valueMatcher = valueMatcher;
   }

   public boolean test(Row row) {
      // The index comes from the first row tested and is reused, so later rows must share that
      // row's field layout.
      if (this.fieldIndex < 0) {
         this.fieldIndex = row.getFields().findField(this.field);
      }

      Object fieldValue = row.getValue(this.fieldIndex);
      return this.valueMatcher.matches(fieldValue);
   }

   public String toString() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("[ ");
      buffer.append(this.getClass().getName());
      buffer.append(": ");
      buffer.append(this.field.getName());
      buffer.append(", ");
      buffer.append(this.valueMatcher);
      buffer.append(" ]");
      return buffer.toString();
   }

   public String getWhereClause(Locale locale, boolean internalNames) {
      return this.valueMatcher.toExpression(this.field, locale, internalNames);
   }
}
