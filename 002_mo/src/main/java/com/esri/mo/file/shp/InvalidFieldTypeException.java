package com.esri.mo.file.shp;

import com.esri.mo.util.Resource;

import java.io.IOException;

public final class InvalidFieldTypeException extends IOException
{
  /** Signals that a field type, which is read from
    dbf file headers, can not be converted to a field class.
  */
  public InvalidFieldTypeException() {
     super(Resource.formatMessage0("InvalidFieldTypeException1"));
  }

  /** Signals that a field type, which is read from
      dbf file headers, can not be converted to a field class.
    @param cName the incompatible name
    @param type the incompatible type
  */
  public InvalidFieldTypeException(String cName, String type) {
     // The type fills the first message slot and the name the second.
     super(Resource.formatMessage2("InvalidFieldTypeException2", type, cName));
  }
}
