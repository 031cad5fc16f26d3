package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

/**
 * This is thrown when a Latitude value is out of range.
 */
public class LatitudeOutOfRangeException extends ValidationException {
  /**
   * Creates the exception object.
   */
  public LatitudeOutOfRangeException() {
        // Format the message and initialize the parent.
        super(Resource.formatMessage0("LatitudeOutOfRangeException"));
    }

  /**
   * Get the text message
   * @return The exception message.
   */
  public String getMessageString() {
    // Formats the message with the same resource key as the constructor, so both give the same
    // text.
    return Resource.formatMessage0("LatitudeOutOfRangeException");
  }
}
