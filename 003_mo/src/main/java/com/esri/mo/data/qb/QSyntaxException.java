package com.esri.mo.data.qb;

/**
 * Essentially a marker class, signalling that the syntax of a query expression is
 * somehow incorrect.
 * @see QCompileException
 */
public class QSyntaxException extends QBException {

  /**
   * Subclass of QBException, so catching QBException also catches this.
   */
  public QSyntaxException(String str) {
    super(str);
  }

  public QSyntaxException() {
    super();
  }
}
