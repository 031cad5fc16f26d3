/*
 * IOException whose message is wrapped in the "AEException" resource text.
 */
package com.esri.mo.client.mo;

import com.esri.mo.util.Resource;

import java.io.IOException;

class AEException extends IOException
{
  AEException()
  {
  }

  AEException(String message) { super(Resource.formatMessage1("AEException", message)); }
}
