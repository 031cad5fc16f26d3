/*
 * Checked exception whose message comes from the Resource key ValidationException, optionally
 * formatted with a detail; getMessageString always returns the detail-free form.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

public class ValidationException extends Exception {

  public ValidationException() {
    super(Resource.formatMessage0("ValidationException")   );
  }

  public ValidationException( String message ){
    super( Resource.formatMessage1("ValidationException", message  ) );
  }

  public String getMessageString() {
    return Resource.formatMessage0("ValidationException" );
  }
}
