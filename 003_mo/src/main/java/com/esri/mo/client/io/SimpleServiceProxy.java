/*
 * Declares what a client needs from a named service: its name, credentials, a description fetched
 * from the server, cancellation, and a StatelessChannel for requests.
 */
package com.esri.mo.client.io;

import java.io.IOException;

public interface SimpleServiceProxy {

	public String toString();

	public void cancel();

	public String getServiceName();

	public void setServiceName(String serviceName);

	public String getServiceInfo() throws IOException;

	public StatelessChannel getChannel() throws IOException;

	public String getPassword();
	public String getUsername();
	public void setPassword(String password) ;
	public void setUsername(String username) ;
}
