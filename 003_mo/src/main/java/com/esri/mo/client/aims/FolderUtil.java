/*
 * Static helpers for a map service connection: send a request and return the reply text, open a
 * cookie link, or build a connection from a URL string; each logs failures and returns null
 * instead of throwing.
 */
package com.esri.mo.client.aims;

import com.esri.mo.client.io.BaseEsrimap;
import com.esri.mo.client.io.Esrimap;
import com.esri.mo.client.io.EsrimapCookieLink;
import com.esri.mo.util.MessageCentre;

import java.net.URL;

public class FolderUtil {

	final static String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF8\"?>\n";

	public final static String getResponse(Esrimap aConnection, String aRequest) {

		String responseDoc = null;
		EsrimapCookieLink link = null;

		try {
			link = new EsrimapCookieLink(aConnection);
			link.setRequest(aRequest);
			if (link.sendRequest()) {
				if (link.readResponse()) {
					responseDoc = link.getResponse();
				}
			}
		} catch (Exception ex) {
			MessageCentre.get().log(aConnection, ex);
		}

		link = null;
		return responseDoc;
	}

	/**
	 * Returns null when the link cannot be opened, so callers must check before use.
	 */
	public final static EsrimapCookieLink getEsrimapCookieLink(Esrimap aConnection) {
		EsrimapCookieLink link = null;
		try {
			link = new EsrimapCookieLink(aConnection);
		} catch (Exception e) {
			MessageCentre.get().log(aConnection, e);
		}

		return link;
	}

	/**
	 * A malformed URL string is logged and yields null rather than an exception.
	 */
	public final static BaseEsrimap getNewEsrimap(String esrimapUrl) {
		BaseEsrimap esrimap = null;
		try {
			esrimap = new BaseEsrimap(new URL(esrimapUrl));
		} catch (Exception ex) {
			MessageCentre.get().log(esrimapUrl, ex);
		}
		return esrimap;
	}

}
