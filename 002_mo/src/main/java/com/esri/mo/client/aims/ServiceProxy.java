package com.esri.mo.client.aims;

import com.esri.mo.axl.map.AXLDictionary;
import com.esri.mo.axl.map.ArcXMLElement;
import com.esri.mo.axl.map.ServiceInfoResponseElement;
import com.esri.mo.client.io.StatelessChannel;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Interface implemented by ArcIMS service proxies. Classes that implement this
 * interface enable you to send and receive data from a service.
 * 
 */
public interface ServiceProxy {

	/**
	 * Service type identifier for Extract services.
	 */
	public static final String ExtractServer = "Extract"; //$NON-NLS-1$

	/**
	 * Service type identifier for Feature services.
	 */
	public static final String FeatureServer = "Feature"; //$NON-NLS-1$

	/**
	 * Service type identifier for Query services.
	 */
	public static final String QueryServer = "Query"; //$NON-NLS-1$

	/**
	 * Service type identifier for Image services.
	 */
	public static final String ImageServer = "Image"; //$NON-NLS-1$

	/**
	 * Service type identifier for Geocode services.
	 */
	public static final String GeocodeServer = "Geocode"; //$NON-NLS-1$

	/**
	 * Unlike the no-argument form, the caller supplies the service URL, so the channel need not
	 * target this proxy's own service.
	 */
	StatelessChannel getChannel(String serviceURL) throws IOException;

	/**
	 * Returns a new channel.
	 * 
	 * @return a new channel connected to the service represented by this proxy.
	 * @throws IOException
	 *             if the channel cannot be established.
	 */
	StatelessChannel getChannel() throws IOException;

	/**
	 * Fetches the top-level service information from the service.
	 * 
	 * @return the parsed service information.
	 */
	ServiceInfoResponseElement getServiceInfo() throws IOException;

	/**
	 * Writes the request to the caller's stream; opening and closing that stream is left to the
	 * caller.
	 */
	void sendAXL(ArcXMLElement request, OutputStream out) throws IOException;

	/**
	 * Reads the service output stream and creates an XML response.
	 * 
	 * @param dic
	 *            an AXL dictionary
	 * @param in
	 *            the service response input stream
	 * @return the response element
	 */
	ArcXMLElement receiveAXL(AXLDictionary dic, InputStream in)
			throws IOException;

	/**
	 * Sets the name of the service that this object handles.
	 */
	void setServiceName(String serviceName);

	/**
	 * Returns the name of this service.
	 */
	String getServiceName();

	/**
	 * Cancels the call on any open connection.
	 */
	void cancel();

	/**
	 * Unlike getIdentifier, this is not documented as naming the proxied service, and the two may
	 * differ.
	 */
	public URL getURL();

	/**
	 * Returns the URL identifying the service being proxied.
	 */
	public URL getIdentifier();

	/**
	 * Defines an authentication user name for this service proxy.
	 * 
	 * @param username
	 * @see #getUsername
	 */
	public void setUsername(String username);

	/**
	 * Defines an authentication password for this service proxy.
	 * 
	 * @param password
	 */
	public void setPassword(String password);

	/**
	 * Returns the authentication user name set for this service proxy.
	 * 
	 * @see #setUsername
	 */
	public String getUsername();

	/**
	 * Returns the authentication password set for this service proxy.
	 * 
	 * @see #setPassword
	 */
	public String getPassword();

	/**
	 * Redeclared so the textual form is part of this contract; ServerLayerInfo names a workspace
	 * from a connection's toString.
	 */
	public String toString();

}
