package com.esri.mo.file.shp;

import com.esri.mo.util.Resource;

import java.io.IOException;

public final class InvalidShapeException extends IOException
{
  /** Signals that a shape read from a shapefile is invalid.
   @param iD The id of the shape.
   @param type The shape type.
  */
  public InvalidShapeException(int iD, String type) {
     // The id is boxed so that it can be passed as a message argument.
     super(Resource.formatMessage2("InvalidShapeException",
                                    new Integer(iD), type));
  }
}
