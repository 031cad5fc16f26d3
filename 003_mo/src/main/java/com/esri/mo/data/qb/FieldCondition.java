package com.esri.mo.data.qb;

import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.Row;

import java.util.Locale;

/**
 * A single field-value expression.
 */
final class FieldCondition extends BaseClause {
  private Field field;
  private BaseOperator operator;

  /** The index of the field within the rows, looked up on the first test */
  private int fieldIndex = -1;

  /**
   * Answers the clause by relaying it to the operator object that was provided at
   * construction.
   * @see BaseOperator#toWhereFragment(Field, Locale, boolean)
   */
  public String getWhereClause(Locale locale, boolean natural) {

    return operator.toWhereFragment(field, locale, natural);
  }

  public String toString() {
    StringBuffer text = new StringBuffer();
    text.append("[ ").append(getClass().getName()).append(": ");
    text.append(field.getName());
    text.append(", ").append(operator);
    text.append(" ]");

    return text.toString();
  }

  public boolean test(Row feature) {
    // The index comes from the first row tested, so every later row must share that field layout.
    if (fieldIndex < 0) {
      fieldIndex = feature.getFields().findField(field);
    }
    Object value = feature.getValue(fieldIndex);
    return operator.matches(value);
  }

  FieldCondition(Field field, BaseOperator operator) {
    this.field = field;
    this.operator = operator;
  }
}
