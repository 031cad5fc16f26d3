package com.esri.mo.data.qb;

/**
 * An abstraction covering the (in)equality operations, i.e. <i>greater than</i> and
 * so forth.
 */
abstract class OrderingOperator extends BaseOperator {

  final boolean matches(Object value) {
    // The value must be Comparable with the operand; a null value throws NullPointerException.
    int comp = ((Comparable)value).compareTo(operand);
    return accepts(comp);
  }

  abstract boolean accepts(int comparison);

}
