package com.esri.mo.client.io;

import java.io.IOException;

/**
 * A proxy to a named service reached through a <code>StatelessChannel</code>.
 */
public interface SimpleServiceProxy {

	/**
	 * Returns the channel of the esrimap used by the proxy.
	 */
	StatelessChannel getChannel() throws IOException;

    /**
     * Returns the service information.
     */
    String getServiceInfo() throws IOException;

    /**
	 * Set the service name.
     */
	void setServiceName(String name);

    /**
     * Get the service name.
     */
    String getServiceName();

    /**
	 * Cancels the request in progress.
	 */
	void cancel();

    /**
     * Sets the user name to be used to validate the service.
     */
    void setUsername(String name);

	/**
     * Sets the password to be used to validate the service.
     */
    void setPassword(String pwd);

    /**
     * Gets the user name required to validate the service.
     */
    String getUsername();

    /**
     * Gets the password required to validate the service.
     */
    String getPassword();

    /**
     * Returns a formatted <code>String</code> representation of the contents of the <code>SimpleServiceProxy</code>.
     */
    String toString();
}
