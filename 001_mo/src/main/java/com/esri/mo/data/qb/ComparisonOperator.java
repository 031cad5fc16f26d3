/*
 * Base of comparison operators that each hold one value. An operator renders a field comparison as
 * where-clause text and tests raw values through matches. buildComparison takes the internal or
 * display field name, formats the held value, and joins the two around the given symbol. Instances
 * come from cloning prototypes keyed by lower-cased id.
 */
package com.esri.mo.data.qb;

import com.esri.mo.data.feat.Field;
import com.esri.mo.util.MessageCentre;

import java.util.Date;
import java.util.Locale;

abstract class ComparisonOperator implements Cloneable {
   Object value;

   final String getFieldName(Field field, boolean internal) {
      return internal?field.getInternalName():field.getName();
   }

   final String buildComparison(String comparisonSymbol, Field field, Locale locale, boolean internal) {
      String fieldName = this.getFieldName(field, internal);
      String rhs = this.formatValue(this.value, field, locale);
      return QueryEnvironment.joinExpression(fieldName, comparisonSymbol, rhs);
   }

   /**
    * A string the environment already treats as encoded is used as it is, even for a date field.
    * Otherwise a date field's value is encoded as a Date and must be one, or the cast throws. Any
    * other value is formatted by the field for the locale and then string-encoded when the field
    * holds strings.
    */
   final String formatValue(Object value, Field field, Locale locale) {
      boolean isPreEncoded = false;
      String lhs = null;
      if(value instanceof String && QueryEnvironment.isEncoded((String)value)) {
         lhs = (String)value;
         isPreEncoded = true;
      } else if(field.isDate()) {
         lhs = QueryEnvironment.encodeDate((Date)value);
         isPreEncoded = true;
      } else {
         lhs = field.format(value, locale);
      }

      if(field.isString() && !isPreEncoded) {
         lhs = QueryEnvironment.encodeString(lhs);
      }

      return lhs;
   }

   abstract String toWhereClause(Field field, Locale locale, boolean internal);

   public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("[ ").append(this.getClass().getName());
      sb.append(": ").append(this.value);
      sb.append(" ]");
      return sb.toString();
   }

   /**
    * Unlike createClause, a failure here, such as an unknown id, is logged with the id before null
    * is returned.
    */
   static ComparisonOperator createOperator(String nodeId) {
      ComparisonOperator clause = null;

      try {
         clause = (ComparisonOperator)((ComparisonOperator)QueryEnvironment.operatorTypes.get(nodeId.toLowerCase())).clone();
      } catch (Exception e) {
         MessageCentre.get().log(nodeId, e);
      }

      return clause;
   }

   abstract boolean matches(Object value);

   void setValue(Object value) {
      this.value = value;
   }
}
