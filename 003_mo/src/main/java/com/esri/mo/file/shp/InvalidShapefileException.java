/*
 * IOException whose message comes from Resource: InvalidShapefileException2 formatted with the
 * detail text, or InvalidShapefileException1 when no detail is given.
 */
package com.esri.mo.file.shp;

import com.esri.mo.util.Resource;

import java.io.IOException;

public class InvalidShapefileException extends IOException {
   public InvalidShapefileException(String detail) {
      super(Resource.formatMessage1("InvalidShapefileException2", detail));
   }

   public InvalidShapefileException() {
      super(Resource.formatMessage0("InvalidShapefileException1"));
   }
}
