/*
 * Supplies fixed proxy credentials when the JVM asks for authentication; with a non-empty domain
 * the user name is sent as domain, backslash, user name.
 */
package com.esri.mo.client.io;

import java.net.PasswordAuthentication;

/**
 * Gets the network password authentication.
 */
public class ProxyAuthenticator extends java.net.Authenticator {

	String userName;
	String password;
	String domain;

	public void setUserName(String uname) {
		this.userName = uname;
	}

	public void setPassword(String pwd) {
		this.password = pwd;
	}

	public void setDomain(String dom) {
		this.domain = dom;
	}

	protected PasswordAuthentication getPasswordAuthentication() {
		String uname = this.userName;
		if (domain != null && !domain.equalsIgnoreCase("")) {
			uname = domain + "\\" + userName;
		}

		return new PasswordAuthentication(uname, password.toCharArray());
	}
}
