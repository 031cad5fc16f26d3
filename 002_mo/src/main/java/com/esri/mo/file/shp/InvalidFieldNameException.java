package com.esri.mo.file.shp;

import com.esri.mo.util.Resource;

import java.io.IOException;

public class InvalidFieldNameException extends IOException
{
  /** Signals that a field has an invalid name.
   */
  public InvalidFieldNameException()
  {
    super(Resource.formatMessage0("InvalidFieldNameException1"));
  }

  /** Signals that a field has an invalid name.
   @param aName The field name.
   @param tName The second name placed in the message.
   */
  public InvalidFieldNameException(String aName, String tName)
  {
    // tName fills the first message slot and aName the second, the reverse of the parameter order.
    super(Resource.formatMessage2("InvalidFieldNameException2", tName, aName));
  }
}
