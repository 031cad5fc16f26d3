/*
 * Declares what a map server connection offers: its URL and a reachability check, server kind and
 * version strings, and the user credentials and HTTP authentication scheme used to reach it.
 */
package com.esri.mo.client.io;

import java.net.URL;

public interface Esrimap {  

	final int JAVA_WEB_SERVER=0,MICROSOFT_SERVER=1,NETSCAPE_SERVER=2;

	/** HTTP Authentication type, Basic Authentication */
	final String HTTP_AUTHTYPE_BASIC = "Basic";
	/** HTTP Authentication type, Digest Authentication */
	final String HTTP_AUTHTYPE_DIGEST = "Digest";

	URL getURL();
	boolean ping();

	int getServer();
	String getServerName();
	String getVersion();
	String getFullVersion();

	void setUserCredentials(String user, String password);
	String getUsername();
	String getPassword();
	
	void setAuthType(String authType);
	String getAuthType();
	}
