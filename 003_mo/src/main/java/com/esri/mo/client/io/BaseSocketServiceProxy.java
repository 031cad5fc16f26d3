package com.esri.mo.client.io;

/**
 * A generic socket service proxy that supports multiple-user configurations.
 */
public class BaseSocketServiceProxy extends BaseSimpleServiceProxy {
	private String hostname;
	private int port;

	/**
	 * These static accessors expose private fields to the package without public getters.
	 */
	static int portOf(BaseSocketServiceProxy out) {
		return out.port;
	}

	static String hostnameOf(BaseSocketServiceProxy out) {
		return out.hostname;
	}

	/**
	 * Retrieves a stateless byte stream in which communication with the service
	 * proxy can occur.
	 * 
	 * @return A generic stateless communication stream.
	 */
	public StatelessChannel getChannel() throws java.io.IOException {
		// Each call returns a new channel.
		return new SocketStreamChannel(this);
	}

	/**
	 * Credentials start null; the constructors do not set them.
	 */
	private String username;
	private String password;

	/**
	 * Sets a new password for the service proxy
	 * 
	 * @param password
	 *            A new or modified password.
	 */
	public void setPassword(String password) {
		this.password = password;
	};

	/**
	 * Sets a new username for the service proxy
	 * 
	 * @param username
	 *            A new or modified username.
	 */
	public void setUsername(String username) {
		this.username = username;
	};

	/**
	 * Retrieves the current password associated with the service proxy.
	 */
	public String getPassword() {
		return password;
	};

	/**
	 * Retrieves the current user name associated w/ the service proxy.
	 */
	public String getUsername() {
		return username;
	};

	/**
	 * Return the port for this socket.
	 */
	public int getPort() {
		return port;
	}

	/**
	 * Return the host name of the service proxy
	 */
	public String getHostname() {
		return hostname;
	}

	public boolean equals(Object o) {
		try {
			boolean equal = false;

			if (o instanceof BaseSocketServiceProxy) {
				BaseSocketServiceProxy proxy = (BaseSocketServiceProxy) o;

				// Equal proxies must match on service name, hostname and port.
				equal = proxy.getServiceName().equals(getServiceName()) && proxy.getHostname().equals(hostname) && proxy.getPort() == port;
			}

			return equal;
		} finally {
		}
	}

	/**
	 * Creates a base socket service proxy...
	 * 
	 * @param hostname
	 *            the host name of the service proxy
	 * @param port
	 *            the port of the socket
	 */
	public BaseSocketServiceProxy(String hostname, int port) {
		// The default name here is "Admin", capitalised unlike "admin" in the Esrimap proxy.
		setServiceName("Admin");
		this.hostname = hostname;
		this.port = port;
	}

	/**
	 * Creates a base socket service proxy...
	 * 
	 * @param name
	 *            a name for the service
	 * @param hostname
	 *            the host name of the service proxy
	 * @param port
	 *            the port of the socket
	 */
	public BaseSocketServiceProxy(String name, String hostname, int port) {
		setServiceName(name);
		this.hostname = hostname;
		this.port = port;
	}
}
