package com.esri.mo.data.qb;

import java.util.EventObject;

/**
 * Encapsulates the information contained within a numeric field event.
 */
public class NumericFieldEvent extends EventObject {
  private boolean numericField = false;

  /**
   * Answers a boolean indicating whether or not the currently-specified field is
   * numeric.
   */
  public boolean hasNumericField() {
    return numericField;
  }

  public NumericFieldEvent(Object source, boolean numericField) {
    // EventObject rejects a null source with IllegalArgumentException.
    super(source);
    this.numericField = numericField;
  }
}
