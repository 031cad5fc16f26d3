/*
 * Formats its detail under its own key, and the parent constructor then formats that text again
 * under ValidationException.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

public class ValidationMessageException extends ValidationException {
  public ValidationMessageException(String message){
    super(Resource.formatMessage1("ValidationMessageException", message));
  }

  public String getMessageString(  ) {
    return Resource.formatMessage0("ValidationMessageException");
  }
}
