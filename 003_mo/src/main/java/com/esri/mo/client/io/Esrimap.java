package com.esri.mo.client.io;

import java.net.URL;

/**
 * Locates the ADF's middleware on a server.
 * 
 * @see EsrimapOutputStream
 * @see EsrimapInputStream
 * @see BaseEsrimap
 */
public interface Esrimap {

	/**
	 * Method for authentication using the Basic Authentication Scheme
	 */
	public static final String HTTP_AUTHTYPE_BASIC = "Basic";
	/**
	 * Method for authentication using the Digest Authentication Scheme
	 */
	public static final String HTTP_AUTHTYPE_DIGEST = "Digest";

	/**
	 * For use with security constraints contained in the server.
	 * 
	 * @see #HTTP_AUTHTYPE_BASIC
	 * @see #HTTP_AUTHTYPE_DIGEST
	 */
	public String getAuthType();

	/**
	 * Sets the Authentication scheme to be used.
	 */
	public void setAuthType(String newAuthType);

	/**
	 * Obtains the password that is being used by this Esrimap for
	 * authentication.
	 */
	public String getPassword();

	/**
	 * Obtains the username that is being used by this Esrimap for
	 * authentication.
	 */
	public String getUsername();

	/**
	 * Specifies the username and password to be used should the server request
	 * authentication.
	 * 
	 * @param username
	 *            a valid username for the server as an admin service.
	 * @param pwd
	 *            a valid password.
	 */
	public void setUserCredentials(String username, String pwd);

	/**
	 * Returns the full version string of the middleware.
	 */
	public String getFullVersion();

	/**
	 * Returns the version number as a string of the middleware.
	 */
	public String getVersion();

	/**
	 * Returns the server name as a string
	 * 
	 * @see #MICROSOFT_SERVER
	 * @see #JAVA_WEB_SERVER
	 * @see #NETSCAPE_SERVER
	 */
	public String getServerName();

	/**
	 * Returns the server type.
	 * 
	 * @see #MICROSOFT_SERVER
	 * @see #JAVA_WEB_SERVER
	 * @see #NETSCAPE_SERVER
	 */
	public int getServer();

	/**
	 * The server is a Microsoft web server.
	 */
	public static final int MICROSOFT_SERVER = 0x1;
	/**
	 * The server is the Java web server using a servlet engine
	 */
	public static final int JAVA_WEB_SERVER = 0x0;
	/**
	 * The server is the Netscape web server.
	 */
	public static final int NETSCAPE_SERVER = 0x2;

	/**
	 * Returns true if the middleware is successfully resourced or false if
	 * not.
	 */
	public boolean ping();

	/**
	 * Returns the URL where the Esrimap was found.
	 */
	public URL getURL();
};
