package com.esri.mo.client.io;

import java.io.IOException;

/**
 *  This class is thrown if the Authentication fails on completing transaction.
*/
public class AuthenticationFailedException extends IOException{
	private Object serviceProxy;
	private String realm;
	private String username;
	private String password;

	/**
	 * This class is thrown if the Authentication fails on completing transaction.
	 * @param sp Object
	 * @param realm String
	 * @param username String
	 * @param password String
	 */
	public AuthenticationFailedException(Object sp,String realm,String username,String password) {
		// sp must not be null, because the message is built from its toString.
		super("Authentication Failed Exception for Service: " + sp.toString());
		this.serviceProxy = sp;
		this.realm = realm;
		this.username = username;
		this.password = password;

		// Each construction prints the message and the username to standard output; the password
		// is not printed.
		System.out.println(super.toString() 
			+ " {Username:"+ this.username 
			+  "}" );
	}

	/**
	 * This is the service proxy
	 * @return Object
	 */
	public Object getServiceProxy(){return serviceProxy;}

	/**
	 * This is the service name
	 * @return String
	 */
	public String getServiceName() { return serviceProxy.toString();}

	/**
	 * This is the realm where the service is located
	 * @return String
	 */
	public String getRealm(){return realm;}

	/**
	 * Sets the realm
	 * @param value String
	 */
	public void setRealm(String value){ realm = value;}


	/**
	 * Returns the username
	 * @return String
	 */
	public String getUsername(){return username;}

	/**
	 * Returns the password
	 * @return String
	 */
	public String getPassword(){return password;}
}
