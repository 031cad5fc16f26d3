package com.esri.mo.data.feat;

import com.esri.mo.util.Resource;

import java.io.IOException;

/*****************************************************************************
 ** thrown if a requested field cannot be found
 *****************************************************************************/


public class FieldNotFoundException extends IOException {

  /*****************************************************************************
   ** generic constructor
   ** @param name the name of the field not found
   *****************************************************************************/


  public FieldNotFoundException(String name) {
    // The text comes from the resource bundle under the key FieldNotFoundException, with the name
    // as its argument.
    super(Resource.formatMessage1("FieldNotFoundException", name));
  }

  /*****************************************************************************
   ** generic constructor
   *****************************************************************************/


  public FieldNotFoundException() {
    // The message uses the same resource key with no argument.
    super(Resource.formatMessage0("FieldNotFoundException"));
  }
}
