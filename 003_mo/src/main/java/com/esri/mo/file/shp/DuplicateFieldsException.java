/*
 * IOException whose message comes from Resource: key DuplicateFieldsException2 formatted with
 * context then name, or key DuplicateFieldsException1 with no arguments.
 */
package com.esri.mo.file.shp;

import com.esri.mo.util.Resource;

import java.io.IOException;

public final class DuplicateFieldsException extends IOException {
   public DuplicateFieldsException(String name, String context) {
      super(Resource.formatMessage2("DuplicateFieldsException2", context, name));
   }

   public DuplicateFieldsException() {
      super(Resource.formatMessage0("DuplicateFieldsException1"));
   }
}
