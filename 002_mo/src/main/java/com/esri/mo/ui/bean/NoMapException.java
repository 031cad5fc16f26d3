package com.esri.mo.ui.bean;

import com.esri.mo.util.Resource;

/**
 * Exception signalling that no map is available.
 */
public class NoMapException extends Exception {

   /**
    * Construct a NoMapException with the default message
    */
   public NoMapException() {
      // Message is formatted from the resource key NoMapException.
      super(Resource.formatMessage0("NoMapException"));
   }

}
