package com.esri.mo.client.io;

import java.security.Provider;
import java.security.Security;

/**
 * Static helpers that set JVM-wide networking system properties and security providers.
 */
public class Protocol {
	static Provider provider;
	static String handlerPackages;

	static {
		 handlerPackages = "com.sun.net.ssl.internal.www.protocol";
		 provider = null;

		  try {
			   // The provider is loaded by name so the class still loads when that class is
			   // absent; a failure leaves provider null.
			   provider = (Provider)(Class.forName("com.sun.net.ssl.internal.ssl.Provider").newInstance());
			   Security.addProvider(provider);
		  } catch (Exception e) {
			   provider = null;
		  }

		 // This property is set even if loading the provider failed.
		 System.setProperty("java.protocol.handler.pkgs",handlerPackages);
	}

	/**
	 * Calling this only forces the static initializer to run.
	 */
	public final static void initialize() {}

	public final static void setHttpProxyPort(String portNumber) {
		System.setProperty("http.proxyPort",portNumber);
	}

	public final static void setHttpProxyHost(String hostName) {
		System.setProperty("http.proxyHost",hostName);
	}

	public final static void setHttpsProxyPort(String portNumber) {
		System.setProperty("https.proxyPort",portNumber);
	}

	public final static void setHttpsProxyHost(String hostName) {
		System.setProperty("https.proxyHost",hostName);
	}

	/**
	* Returns the protocol handler string
	* @param protocol type 
	*/
	public final static String getProtocolHandler(String protocol) {
		// The protocol argument is ignored; the same handler packages are returned for every
		// protocol.
		return handlerPackages;
	}

	/**
	* Sets the java protocol handler to the value passed
	* @param handlerName the name of the handler
	*/

	public final static void setProtocolHandler(String handlerName) {
		System.setProperty("java.protocol.handler.pkgs",handlerName);
		handlerPackages = handlerName;
	}

	/**
	* Adds the security provider to the security providers list
	* @param thisProvider the provider instance
	*/

	public final static void addProvider(Provider thisProvider) {
		if (thisProvider != null) Security.addProvider(thisProvider);
		// The field is set even when the argument is null, which clears the recorded provider.
		provider = thisProvider;
	}

	/**
	* Sets the debug mode for Java security
	* @param isDebug true or false
	*/

	public final static void setDebug(boolean isDebug) {
		debug = isDebug;
		if (debug) {
			System.setProperty("javax.net.debug","all");
		} else {
			// Debug output is turned off with an empty string rather than by removing the
			// property.
			System.setProperty("javax.net.debug","");
		}

	}

	static boolean debug = false;

}
