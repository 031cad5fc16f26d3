package com.esri.mo.file.shp;

import com.esri.mo.util.Resource;

import java.io.IOException;

public class InvalidShapefileException extends IOException
{
  /** Signals that a shapefile is invalid.
   */
  public InvalidShapefileException()
  {
    super(Resource.formatMessage0("InvalidShapefileException1"));
  }

  /** Signals that a shapefile is invalid.
   @param fName The name placed in the message.
  */
  public InvalidShapefileException(String fName)
  {
    // The name is the only argument placed in the message.
    super(Resource.formatMessage1("InvalidShapefileException2", fName));
  }
}
