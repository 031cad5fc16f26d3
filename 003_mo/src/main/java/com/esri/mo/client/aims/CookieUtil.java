/*
 * Sends one request string over a cookie-carrying link on the given connection and returns the
 * reply text, or null when sending or reading fails.
 */
package com.esri.mo.client.aims;

import com.esri.mo.client.io.Esrimap;
import com.esri.mo.client.io.EsrimapCookieLink;
import com.esri.mo.util.MessageCentre;

public class CookieUtil
{

  public static String getResponse(Esrimap aConnection, String aRequest)
  {

    String responseDoc = null;
    EsrimapCookieLink link = null;

    try
    {
      link = new EsrimapCookieLink(aConnection);
      link.setRequest(aRequest);
      if (link.sendRequest())
      {
        if (link.readResponse())
        {
          responseDoc = link.getResponse();
        }
      }
    }
    catch (Exception ex)
    {
      // Any exception is logged against the connection and swallowed, so callers see only a null
      // result.
      MessageCentre.get().log(aConnection, ex);
    }

    link = null;
    return responseDoc;
  }
}
