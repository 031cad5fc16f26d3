package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

/**
 * This is thrown when a Longitude value is out of range.
 */
public class LongitudeOutOfRangeException extends ValidationException {
  /**
   * Creates the exception object.
   */
  public LongitudeOutOfRangeException() {
        // Format the message and initialize the parent.
        super(Resource.formatMessage0("LongitudeOutOfRangeException"));
    }

  /**
   * Get the text message associated with this exception.
   * @return The message.
   */
  public String getMessageString() {
    // Formats the message with the same resource key as the constructor, so both give the same
    // text.
    return Resource.formatMessage0("LongitudeOutOfRangeException");
  }
}
