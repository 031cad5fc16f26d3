package com.esri.mo.client.io;

import java.security.Provider;
import java.security.Security;

/**
 * Initializes the HTTPS protocol handler and security provider.
 * This is optional if the JavaMapObjects classes will be using the HTTP
 * protocol.
 * <P>
 * Populates the <P>
 * java.protocol.handler.pkgs
 * system property. Creates a debug flag.
 * <P>
 * By default the handler package com.sun.net.ssl.internal.www.protocol is used for URLs starting with <B>https://</B>.
 */
public class Protocol {

    static boolean debug = false;
    static String protocolHandlerPackages = "com.sun.net.ssl.internal.www.protocol";
    static Provider provider=null;

    static {

        // The static block runs when the class is first used, so calling the empty initialize() is
        // enough to trigger it.
        try {
            Class c = Class.forName("com.sun.net.ssl.internal.ssl.Provider");
            provider = (Provider) c.newInstance();
            Security.addProvider(provider);
        } catch (Exception e) {
            // If the provider class is missing or fails to load, nothing is registered, but the
            // handler property below is still set.
            provider=null;
        }
        // This overwrites any java.protocol.handler.pkgs value already set in the JVM.
        System.setProperty("java.protocol.handler.pkgs",protocolHandlerPackages);
    }

    /**
     * Initializes the JavaMapObjects protocol.
     */
    public final static void initialize() {
    }


    /**
     * Sets the debug flag.
     *
     * @param b The flag for providing debug messages.
     */
    public final static void setDebug(boolean b) {
        Protocol.debug = b;
        if( b ) {
            System.setProperty("javax.net.debug", "all");
        } else {
        	// false sets the property to an empty string rather than removing it.
        	System.setProperty("javax.net.debug", "");
        }

    }



    /**
     * Populates the security provider.
     *
     * @param prov the security provider.
     */
    public final static void addProvider(Provider prov){
        // A null prov only clears the field; a provider added earlier stays registered with
        // Security.
        if (prov != null) {
            Security.addProvider(prov);
        }
        provider=prov;
    }


    /**
     * Sets the Java protocol handler properties.
     *
     * @param handler the protocol to be handled.
     */
    public final static void setProtocolHandler(String handler) {
        // The system property and the field are kept equal; getProtocolHandler returns the field.
        System.setProperty("java.protocol.handler.pkgs", handler);
        protocolHandlerPackages = handler;
    }


    /**
     * Gets the Java protocol handler packages.
     *
     * @param handler not used.
     */
    public final static String getProtocolHandler(String handler) {
        return protocolHandlerPackages;
    }

    /**
     * Configures the HTTPS protocol to use the proxy <i>host</i>.
     */
    public final static void setHttpsProxyHost(String host) {
        System.setProperty("https.proxyHost", host);
    }

    /**
     * Configures the HTTPS protocol to use the port <i>port</i>.
     */
    public final static void setHttpsProxyPort(String port) {
        System.setProperty("https.proxyPort", port);
    }
    /**
     * Configures the HTTP protocol to use the proxy <i>host</i>.
     */
    public final static void setHttpProxyHost(String host) {
        System.setProperty("http.proxyHost", host);
    }

    /**
     * Configures the HTTP protocol to use the port <i>port</i>.
     */
    public final static void setHttpProxyPort(String port) {
        System.setProperty("http.proxyPort", port);
    }

    /**
     * Sets the authenticator for the Java Protocol Handler.
     */
    public final static void setAuthenticator (java.net.Authenticator auth) {
        // JVM-wide: it replaces any default authenticator already set, for all connections.
        java.net.Authenticator.setDefault(auth);
    }
}
