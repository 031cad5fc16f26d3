package com.esri.mo.data.qb;

import com.esri.mo.data.feat.Field;

import java.util.Locale;

/**
 * The <i>LIKE</i> operator.
 * @see BaseOperator
 * @see QueryEnvironment#operators
 */
final class LikeOperator extends TextOperator {

  final String toWhereFragment(Field field, Locale locale, boolean natural) {
    // Only writes the fragment with the lk token; matches is inherited.
    return toClause("lk", field, locale, natural);
  }
}
