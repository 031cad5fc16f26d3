package com.esri.mo.client.io;

import java.io.IOException;

/**
 *  This class is thrown if no Authentication scheme is found on getting the connection.
*/
public class AuthenticationRequiredException extends IOException{
	private Object   serviceProxy;
	private String   realm;
	private String   username;
	private String   password;

	/**
	 * This class is thrown if no Authentication scheme is found on getting the connection.
	 * @param sp Object
	 * @param realm String
	 * @param username String
	 * @param password String
	 */
	public AuthenticationRequiredException(Object sp,
                                         String realm,String username,String password) {
		// sp must not be null, because the message is built from its toString, as is
		// getServiceName.
		super("Authentication Required Exception for Service: " + sp.toString());
		this.serviceProxy = sp;
		this.realm = realm;
		this.username = username;
		this.password = password;

		// Each construction prints the message and the username to standard output; the password
		// is not printed.
		System.out.println(super.toString() + "|" 
			+ "Username:" + this.username);
	}

	/**
	 * This the service name
	 * @return String
	 */
	public String getServiceName() { return serviceProxy.toString();}

	/**
	 * This is the service proxy
	 * @return Object
	 */
	public Object getServiceProxy(){return serviceProxy;}

	/**
	 * Returns the realm
	 * @return String
	 */
	public String getRealm(){return realm;}

	/**
	 * Sets the realm
	 * @param value String
	 */
	public void setRealm(String value){ realm = value;}

	/**
	 * Returs the username
	 * @return String
	 */
	public String getUsername(){return username;}

	/**
	 * Returns the password
	 * @return String
	 */
	public String getPassword(){return password;}
}
