package com.esri.mo.client.aims;

import com.esri.mo.client.io.Esrimap;
import com.esri.mo.client.io.EsrimapCookieLink;
import com.esri.mo.util.MessageCentre;

/**
 * CookieUtil sends cookie requests to an Esrimap and returns the responses.
 */
public class CookieUtil {

	/**
	 * Sends the request and returns the response, or null if none was received.
	*/
	public static String getResponse(Esrimap esrimap, String request) {
		// The response stays null unless both send and read succeed. Exceptions are logged against
		// the esrimap instead of being thrown.
		String response = null;
		try {
			EsrimapCookieLink cookieLink = new EsrimapCookieLink(esrimap);
			cookieLink.setRequest(request);

			if (cookieLink.sendRequest()) {
				if (cookieLink.readResponse()) {
					response = cookieLink.getResponse();
				}
			}
		} catch (Exception ex) { 
				MessageCentre.get().log(esrimap, ex);
		}
		return response;
	}
}
