/*
 * IOException whose message comes from Resource under the single key InvalidFeatureTypeException,
 * formatted either with a detail string or with no argument.
 */
package com.esri.mo.file.shp;

import com.esri.mo.util.Resource;

import java.io.IOException;

public final class InvalidFeatureTypeException extends IOException {
   public InvalidFeatureTypeException(String detail) {
      super(Resource.formatMessage1("InvalidFeatureTypeException", detail));
   }

   public InvalidFeatureTypeException() {
      super(Resource.formatMessage0("InvalidFeatureTypeException"));
   }
}
