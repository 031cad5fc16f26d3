package com.esri.mo.file.shp;

import com.esri.mo.util.Resource;

import java.io.IOException;

public final class DuplicateFieldsException extends IOException
{
  /** Signals that a field duplicates an existing field.
   */
  public DuplicateFieldsException()
  {
    super(Resource.formatMessage0("DuplicateFieldsException1"));
  }

  /** Signals that a field duplicates an existing field.
   @param aName The field name.
   @param tName The second name placed in the message.
   */
  public DuplicateFieldsException(String aName, String tName)
  {
    // The arguments are passed swapped, with tName first and aName second in the message.
    super(Resource.formatMessage2("DuplicateFieldsException2", tName, aName));
  }
}
