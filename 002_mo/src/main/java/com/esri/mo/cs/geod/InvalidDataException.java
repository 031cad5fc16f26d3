package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

/**
 * An <code>Exception</code> thrown when invalid or corrupted data is
 * encountered in the data table.
 */
public class InvalidDataException extends ValidationException
{
  // Create a default InvalidDataException.
  public InvalidDataException()
  {
    super(Resource.formatMessage0("InvalidDataException"));
  }

  /**
   * Returns the same localized text that the constructor passes as the exception message.
   */
  public String getMessageString()
  {
    return Resource.formatMessage0("InvalidDataException");
  }
}
