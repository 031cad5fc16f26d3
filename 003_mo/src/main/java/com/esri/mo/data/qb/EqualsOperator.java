/*
 * Matches values equal to the operand, and renders the condition with the = operator.
 */
package com.esri.mo.data.qb;

import com.esri.mo.data.feat.Field;

import java.util.Locale;

/**
 * The <i>equals</i> operator.
 * @see BaseOperator
 * @see QueryEnvironment#operators
 */
final class EqualsOperator extends BaseOperator {

  final String toWhereFragment(Field field, Locale loc, boolean natural) {
    return toClause("=", field, loc, natural);
  }

  /**
   * The row value's own equals decides, so an Integer 5 never equals a Long 5.
   */
  final boolean matches(Object value) {
    return value.equals(operand);
  }
}
