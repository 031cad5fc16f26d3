package com.esri.mo.data.qb;

import java.io.IOException;

/**
 * A root query builder-related exception.
 */
public class QBException extends IOException {

  /**
   * Extends IOException, so query errors pass through I/O throws clauses.
   */
  public QBException(String str) {
    super(str);
  }

  public QBException() {
    super();
  }
}
