/*
 * IOException whose message comes from Resource: key InvalidFieldPrecisionException2 formatted
 * with context then name, or InvalidFieldPrecisionException1 with no arguments.
 */
package com.esri.mo.file.shp;

import com.esri.mo.util.Resource;

import java.io.IOException;

public class InvalidFieldPrecisionException extends IOException {
   public InvalidFieldPrecisionException(String name, String context) {
      super(Resource.formatMessage2("InvalidFieldPrecisionException2", context, name));
   }

   public InvalidFieldPrecisionException() {
      super(Resource.formatMessage0("InvalidFieldPrecisionException1"));
   }
}
