/*
 * Accepts values that compare above the operand, and renders the condition with the > operator.
 */
package com.esri.mo.data.qb;

import com.esri.mo.data.feat.Field;

import java.util.Locale;

/**
 * A greater than operator.
 * @see BaseOperator
 * @see QueryEnvironment#operators
 */
final class GreaterThanOperator extends OrderingOperator {

  final String toWhereFragment(Field field, Locale loc, boolean natural) {
    return toClause(">", field, loc, natural);
  }

  /**
   * The comparison is the row value against the operand, so a value of 7 against an operand of 5
   * is positive and passes.
   */
  final boolean accepts(int comparison) {
    return comparison > 0;
  }
}
