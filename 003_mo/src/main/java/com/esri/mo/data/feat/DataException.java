package com.esri.mo.data.feat;

import com.esri.mo.util.Resource;

/******************************************************************************
 ** thrown if a data set is established not correctly, missing or incorrect parameters
 ** or if the data to go in doesn't match the target location of the definion
 ******************************************************************************/


public class DataException extends Exception {

  /*****************************************************************************
   ** generic constructor
   ** @param msg message to describe the error
   *****************************************************************************/


  public DataException(String msg) {
    // The text comes from the resource bundle under the key DataException, with msg filled in as
    // its single argument.
    super(Resource.formatMessage1("DataException", msg));
  }

  /*****************************************************************************
   ** generic constructor; generate a generic message
   *****************************************************************************/


  public DataException() {
    // The message uses the same resource key with no argument.
    super(Resource.formatMessage0("DataException"));
  }
}
