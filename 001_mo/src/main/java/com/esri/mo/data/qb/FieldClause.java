/*
 * A leaf clause that compares one field through its operator. The where clause is the operator's
 * text for the field, wrapped by the environment. test reads the feature's value at the field's
 * position and hands it to the operator.
 */
package com.esri.mo.data.qb;

import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.Field;

import java.util.Locale;

final class FieldClause extends ClauseNode {
   private Field field;
   private ComparisonOperator operator;
   private int fieldIndex = -1;

   public String getWhereClause(Locale locale, boolean internal) {
      String whereClause = this.operator.toWhereClause(this.field, locale, internal);
      return QueryEnvironment.wrapClause(whereClause);
   }

   public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("[ ").append(this.getClass().getName());
      sb.append(": ").append(this.field.getName()).append(", ").append(this.operator);
      sb.append(" ]");
      return sb.toString();
   }

   public boolean test(Feature feature) {
      // the field index is looked up once and reused for later features
      if(this.fieldIndex < 0) {
         this.fieldIndex = feature.getFields().findField(this.field);
      }

      Object v = feature.getValue(this.fieldIndex);
      return this.operator.matches(v);
   }

   FieldClause(Field field, ComparisonOperator operator) {
      this.field = field;
      this.operator = operator;
   }
}
