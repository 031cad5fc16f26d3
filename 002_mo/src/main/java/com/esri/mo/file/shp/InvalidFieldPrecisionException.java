package com.esri.mo.file.shp;

import com.esri.mo.util.Resource;

import java.io.IOException;

public class InvalidFieldPrecisionException extends IOException
{
  /** Signals that a field has an invalid number of decimal digits.
   */
  public InvalidFieldPrecisionException()
  {
    super(Resource.formatMessage0("InvalidFieldPrecisionException1"));
  }

  /** Signals that a field has an invalid number of decimal digits.
   @param aName The field name.
   @param tDigit The invalid number of digits.
   */
  public InvalidFieldPrecisionException(String aName, String tDigit)
  {
    // The digit count fills the first message slot and the field name the second.
    super(Resource.formatMessage2("InvalidFieldPrecisionException2", tDigit, aName));
  }
}
