package com.esri.mo.data.qb;

import com.esri.mo.data.feat.Field;

import java.util.Locale;

/**
 * A <i>greater than or equals</i> operator.
 * @see BaseOperator
 * @see QueryEnvironment#operators
 */
final class GreaterOrEqualOperator extends OrderingOperator {

  final String toWhereFragment(Field field, Locale loc, boolean natural) {
    return toClause(">=", field, loc, natural);
  }

  final boolean accepts(int comparison) {
    // The comparison is value.compareTo(operand); zero or above means value is at least the
    // operand.
    return comparison >= 0;
  }
}
