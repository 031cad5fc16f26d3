/*
 * IOException whose message comes from Resource: key InvalidFieldWidthException2 formatted with
 * context then name, or InvalidFieldWidthException1 with no arguments.
 */
package com.esri.mo.file.shp;

import com.esri.mo.util.Resource;

import java.io.IOException;

public class InvalidFieldWidthException extends IOException {
   public InvalidFieldWidthException(String name, String context) {
      super(Resource.formatMessage2("InvalidFieldWidthException2", context, name));
   }

   public InvalidFieldWidthException() {
      super(Resource.formatMessage0("InvalidFieldWidthException1"));
   }
}
