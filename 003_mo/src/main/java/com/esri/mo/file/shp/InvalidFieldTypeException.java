/*
 * IOException whose message comes from Resource: key InvalidFieldTypeException2 formatted with
 * context then name, or InvalidFieldTypeException1 with no arguments.
 */
package com.esri.mo.file.shp;

import com.esri.mo.util.Resource;

import java.io.IOException;

public final class InvalidFieldTypeException extends IOException {
   public InvalidFieldTypeException(String name, String context) {
      super(Resource.formatMessage2("InvalidFieldTypeException2", context, name));
   }

   public InvalidFieldTypeException() {
      super(Resource.formatMessage0("InvalidFieldTypeException1"));
   }
}
