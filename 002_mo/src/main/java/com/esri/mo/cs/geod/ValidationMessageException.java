package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

  /** A validation exception that carries a message */
public class ValidationMessageException extends ValidationException{


  public String getMessageString()
  {
      return Resource.formatMessage0("ValidationMessageException");
  }

  public ValidationMessageException(String keyword)
  {
      // The formatted text becomes the keyword of ValidationException, so it is formatted a second
      // time there.
      super(Resource.formatMessage1("ValidationMessageException",keyword));
  }
}
