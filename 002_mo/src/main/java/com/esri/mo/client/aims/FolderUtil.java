package com.esri.mo.client.aims;

import com.esri.mo.client.io.BaseEsrimap;
import com.esri.mo.client.io.Esrimap;
import com.esri.mo.client.io.EsrimapCookieLink;
import com.esri.mo.util.MessageCentre;

import java.net.URL;

/**
 * Utility class to communicate with AIMS servers.
 */

public class FolderUtil {
	
	/**
	 * Prefix for every request built in this package.
	 */
	final static String xmlHeader = "<?xml version=\"1.0\" encoding=\"UTF8\"?>\n";
	
	/**
	 * Returns the equivalent EsrimapCookieLink 
	 * @param esrimap the Esrimap to extract the EsrimapCookieLink from
	 * @return the EsrimapCookieLink from the Esrimap or null if it can't be extracted
	 */	
	public static final EsrimapCookieLink getEsrimapCookieLink(Esrimap esrimap) {
		EsrimapCookieLink esrimapCookieLink = null;
		try {
			// Returns null if construction fails; the failure is logged against the map.
			esrimapCookieLink = new EsrimapCookieLink(esrimap);
		} catch (Exception ex){
			MessageCentre.get().log(esrimap, ex);
		}
		return esrimapCookieLink;
	}		
	
	/*
	 * Sends the request and returns the response text, or null if none was received
  	 * @param esrimap the Esrimap to send the request to
  	 * @param request the request to send
	 */
	public static final String getResponse(Esrimap esrimap, String request) {		
		String response = null;
		try {		
			// Each call opens its own link, so no connection state is shared between requests.
			EsrimapCookieLink esrimapCookieLink = new EsrimapCookieLink(esrimap);		
			esrimapCookieLink.setRequest(request);
			if (esrimapCookieLink.sendRequest()) {
				if (esrimapCookieLink.readResponse()) {
					response = esrimapCookieLink.getResponse();
				}
			}			
		} catch (Exception e) {
			MessageCentre.get().log(esrimap, e);
		}
		// Only the local parameter is cleared; the caller's reference is untouched.
		esrimap = null;		
		return (response);		
	}
	
	/*
	 * Returns a valid esrimap object 
  	 * @param url SVC URL of the map object 
	 */
	final static public BaseEsrimap getNewEsrimap(String url) {
		try {
			// Null is returned for a malformed URL or failed construction, after logging.
			return (new BaseEsrimap(new URL(url)));
		}catch (Exception e) {
			MessageCentre.get().log(url, e);
		}
		return null;
	}	
}
