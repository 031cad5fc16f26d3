/*
 * IOException whose message comes from Resource: key InvalidFieldNameException2 formatted with
 * context then name, or InvalidFieldNameException1 with no arguments.
 */
package com.esri.mo.file.shp;

import com.esri.mo.util.Resource;

import java.io.IOException;

public class InvalidFieldNameException extends IOException {
   public InvalidFieldNameException(String name, String context) {
      super(Resource.formatMessage2("InvalidFieldNameException2", context, name));
   }

   public InvalidFieldNameException() {
      super(Resource.formatMessage0("InvalidFieldNameException1"));
   }
}
