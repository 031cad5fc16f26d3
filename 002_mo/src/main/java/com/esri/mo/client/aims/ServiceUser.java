package com.esri.mo.client.aims;

/**
 * Implemented by objects that use the service connectivity provided by
 * {@link com.esri.mo.client.aims.ServiceProxy ServiceProxy}.
 */
public interface ServiceUser {

	/**
	 * Gets the service proxy used for communication with the service.
	 * 
	 * @return <code>ServiceProxy</code> for the hosted server.
	 */
	ServiceProxy getService();
}
