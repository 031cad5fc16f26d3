/*
 * Value matcher for inequality: a value matches when it does not equal the stored value, and the
 * clause uses the "<>" operator.
 */
package com.esri.mo.data.query.clause;

import com.esri.mo.data.feat.Field;

import java.util.Locale;

final class NotEqualsCondition extends QueryCondition {
   final boolean matches(Object fieldValue) {
      return !fieldValue.equals(this.value);
   }

   final String toExpression(Field field, Locale locale, boolean internalNames) {
      return this.buildClause("<>", field, locale, internalNames);
   }
}
