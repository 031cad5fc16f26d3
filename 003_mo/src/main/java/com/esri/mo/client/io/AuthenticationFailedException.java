package com.esri.mo.client.io;

/**
 * Exception that is thrown when an attempt at authentication is made but fails
 * 
 * @see AuthenticationRequiredException
 */
public class AuthenticationFailedException extends java.io.IOException {

	private Object serviceProxy;
	private String realm; // authorization realm
	private String username;
	private String password;

	/**
	 * Returns a user or system generated password that may have been used at
	 * the time of authentication challenge.
	 */
	public String getPassword() {
		// Returned as passed to the constructor and may be null.
		return password;
	}

	/**
	 * Returns a user or system generated username that may have been used at
	 * the time of authentication.
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * Sets the realm in case it wasn't specified during response.
	 */
	public void setRealm(String realm) {
		this.realm = realm;
	}

	/**
	 * Returns the authorization realm for authentication.
	 */
	public String getRealm() {
		return realm;
	}

	/**
	 * Returns the name of the service that required authentication
	 */
	public String getServiceName() {
		// A null proxy already fails in the constructor, so this call does not see one.
		return serviceProxy.toString();
	}

	/**
	 * Returns the serviceProxy that was prompted for authentication.
	 */
	public Object getServiceProxy() {
		return serviceProxy;
	}

	/**
	 * Creates a AuthenticationFailedException for the specified
	 * serviceProxy, realm, username, and password.
	 * 
	 * @param serviceProxy
	 *            the service (serviceProxy) that was prompted for
	 *            authentication
	 * @param realm
	 *            the authorization realm for authentication
	 * @param username
	 *            the user specified at login for authentication
	 * @param password
	 *            the password specified at login for authentication
	 */
	public AuthenticationFailedException(Object serviceProxy, String realm, String username, String password) {
		// The service proxy must be non-null, because its toString() is called before any field is
		// set.
		super("Authentication Failed Exception for Service: " + serviceProxy.toString());

		this.serviceProxy = serviceProxy;
		this.realm = realm;
		this.username = username;
		this.password = password;

		// Prints the message and username to standard output on every construction; the password
		// is not printed.
		System.out.println(super.toString() + " {Username:" + this.username + "}");
	}
}
