/*
 * IOException whose message comes from Resource: GeneralDbfException2 formatted with the detail
 * text, or GeneralDbfException1 when no detail is given.
 */
package com.esri.mo.file.shp;

import com.esri.mo.util.Resource;

import java.io.IOException;

public class GeneralDbfException extends IOException {
   public GeneralDbfException(String detail) {
      super(Resource.formatMessage1("GeneralDbfException2", detail));
   }

   public GeneralDbfException() {
      super(Resource.formatMessage0("GeneralDbfException1"));
   }
}
