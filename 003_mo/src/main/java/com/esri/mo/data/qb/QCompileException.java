package com.esri.mo.data.qb;

/**
 * Encapsulates query compilation errors.
 * @see QSyntaxException
 */
public class QCompileException extends QBException {

  /**
   * Subclass of QBException, so catching QBException also catches this.
   */
  public QCompileException(String str) {
    super(str);
  }

  public QCompileException() {
    super();
  }
}
