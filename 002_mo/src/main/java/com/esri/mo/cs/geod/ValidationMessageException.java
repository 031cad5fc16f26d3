/*
 * Keeps the keyword it passes to the parent, so getMessageString can format it with this class's
 * own message key instead of the generic one.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

  /** A validation exception that carries a message */
public class ValidationMessageException extends ValidationException{

  private String keyword;

  public String getMessageString()
  {
      return Resource.formatMessage1("ValidationMessageException",keyword);
  }

  public ValidationMessageException(String keyword)
  {
      super(keyword);
      this.keyword = keyword;
  }
}
