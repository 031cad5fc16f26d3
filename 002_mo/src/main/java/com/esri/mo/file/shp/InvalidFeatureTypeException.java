package com.esri.mo.file.shp;

import com.esri.mo.util.Resource;

import java.io.IOException;

public final class InvalidFeatureTypeException extends IOException
{
  /** Signals that a shape type can not be converted to a known
    feature type.*/
  public InvalidFeatureTypeException() {
     // Both constructors use the same resource key; this one passes no argument.
     super(Resource.formatMessage0("InvalidFeatureTypeException"));
  }

  /** Signals that a shape type can not be converted to a known
    feature type.
    @param s    the incompatible string
  */
  public InvalidFeatureTypeException(String s) {
     // The given string is the only argument placed in the message.
     super(Resource.formatMessage1("InvalidFeatureTypeException", s));
  }
}
