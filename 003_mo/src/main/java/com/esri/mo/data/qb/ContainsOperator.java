/*
 * Matches string values that contain the operand as a substring, and renders the condition with
 * the cn operator.
 */
package com.esri.mo.data.qb;

import com.esri.mo.data.feat.Field;

import java.util.Locale;

/**
 * A contains operator.
 * @see BaseOperator
 * @see QueryEnvironment#operators
 */
final class ContainsOperator extends BaseOperator {

  final String toWhereFragment(Field field, Locale loc, boolean natural) {
    return toClause("cn", field, loc, natural);
  }

  /**
   * The value and the operand are both cast to String; an empty operand matches any string, since
   * indexOf then gives 0.
   */
  final boolean matches(Object value) {
    return ((String)value).indexOf((String)operand) >= 0;
  }
}
