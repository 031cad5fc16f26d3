package com.esri.mo.file.shp;

import com.esri.mo.util.Resource;

import java.io.IOException;

/** The most general exception that indicates that the contents
    of the .dbf file do not conform to specifications.
 */

public class GeneralDbfException extends IOException
{

/** Signals a general .dbf file error.*/
  public GeneralDbfException() {

     // The message text comes from the resource key, not from this class.
     super(Resource.formatMessage0("GeneralDbfException1"));

  }

/** Signals a general .dbf file error.
    @param reason The reason why the .dbf file does not
                  conform to specifications.
*/
  public GeneralDbfException(String reason) {

     // The reason is inserted into the resource message, not used as the whole message.
     super(Resource.formatMessage1("GeneralDbfException2", reason));

  }

}
