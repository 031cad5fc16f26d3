/*
 * Tests whether a row value is null or not null, and renders the condition as field is null or
 * field is not null; the operand only chooses between the two.
 */
package com.esri.mo.data.qb;

import com.esri.mo.data.feat.Field;

import java.util.Locale;

/**
 * A NULL operator, testing whether a value is or is not null.
 * @see BaseOperator
 * @see QueryEnvironment#operators
 */
final class NullOperator extends BaseOperator {
  private boolean isNull;

  private String nullPhrase() {
    String term = "null";
    if (!isNull)
      term = new StringBuffer().append("not ").append(term).toString();
    return term;
  }

  String toWhereFragment(Field field, Locale loc, boolean natural) {
    String fieldName = resolveFieldName(field, natural);
    String nullPhrase = nullPhrase();
    return QueryEnvironment.joinClauses(fieldName, "is",
        nullPhrase);
  }

  /**
   * Passes when the value's nullness matches the flag, so a null value passes only when isNull is
   * true.
   */
  boolean matches(Object value) {
    return (value == null) == isNull;
  }

  void setOperand(Object operand) {
    super.setOperand(operand);

    // A null operand, or the string null in any case, selects is null; any other operand selects
    // is not null.
    isNull = false;
    if (operand == null)
      isNull = true;
    else if (operand instanceof String)
      isNull = ((String)operand).equalsIgnoreCase("null");
  }
}
