package com.esri.mo.file.shp;

import com.esri.mo.util.Resource;

import java.io.IOException;

public class InvalidFieldWidthException extends IOException
{
  /** Signals that a field has an invalid width.
   */
  public InvalidFieldWidthException()
  {
    super(Resource.formatMessage0("InvalidFieldWidthException1"));
  }

  /** Signals that a field has an invalid width.
   @param aName The field name.
   @param tName The second value placed in the message.
   */
  public InvalidFieldWidthException(String aName, String tName)
  {
    // tName fills the first message slot and aName the second.
    super(Resource.formatMessage2("InvalidFieldWidthException2", tName, aName));
  }
}
