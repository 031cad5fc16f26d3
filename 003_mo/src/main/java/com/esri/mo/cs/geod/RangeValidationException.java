package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

/**
 * An exception for parameter range exceptions
 */
public class RangeValidationException extends ValidationException {

  /**
   * Retrieve the error message string
   *
   * @return The error message string
   */
  public String getMessageString() {
    // Uses the same resource key as the constructor message.
    return Resource.formatMessage0("RangeValidationException");
  }

  /**
   * Constructor
   */
  public RangeValidationException() {
    super(Resource.formatMessage0("RangeValidationException"));
  }
}
