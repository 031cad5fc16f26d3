package com.esri.mo.client.io;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * A generic service proxy that supports multiple-user configurations. This
 * proxy communicates with a service through an Esrimap.
 */
public class BaseEsrimapSimpleServiceProxy extends BaseSimpleServiceProxy {
	private URL url;
	private Esrimap esrimap;
	private boolean customStream;

	/**
	 * These static accessors expose private fields to the package without public getters.
	 */
	static boolean customStreamOf(BaseEsrimapSimpleServiceProxy out) {
		return out.customStream;
	}

	static Esrimap esrimapOf(BaseEsrimapSimpleServiceProxy out) {
		return out.esrimap;
	}

	static URL urlOf(BaseEsrimapSimpleServiceProxy out) {
		return out.url;
	}

	private static final String CLIENT_VERSION = "3.1";
	/**
	 * Captured once when the class loads; later changes to the default locale are not sent.
	 */
	private static final Locale DEFAULT_LOCALE = Locale.getDefault();
	private static final String CLIENT_LOCALE_KEY = "ClientLocale";
	private static final String CLIENT_VERSION_KEY = "ClientVersion";
	private static final String CUSTOM_STREAM_KEY = "CustomStream";
	private static final String SERVICE_NAME_KEY = "ServiceName";

	/**
	 * Retrieves a stateless byte stream in which communication with the service
	 * proxy can occur.
	 * 
	 * @return A generic stateless communication stream.
	 */
	public StatelessChannel getChannel() throws java.io.IOException {
		return new UrlChannel(this, this);
	}

	/**
	 * Return the URL to the servlet.
	 */
	public URL getURL() {
		return url;
	}

	public Esrimap getEsrimap() {
		return esrimap;
	}

	/*
	 * Methods implemented to support HTTP1.1 Authentication well
	 */
	protected String _username;
	protected String _password;

	/**
	 * Sets a new password for the service proxy
	 * 
	 * @param password
	 *            A new or modified password.
	 */
	public void setPassword(String password) {
		_password = password;
	};

	/**
	 * Sets a new username for the service proxy
	 * 
	 * @param username
	 *            A new or modified username.
	 */
	public void setUsername(String username) {
		_username = username;
	};

	/**
	 * Retrieves the current password associated with the service proxy.
	 */
	public String getPassword() {
		return _password;
	};

	/**
	 * Retrieves the current user name associated w/ the service proxy.
	 */
	public String getUsername() {
		return _username;
	};

	/**
	 * Change the name of the service proxy
	 */
	public void setServiceName(String name) {
		// Rebuilds the request URL from the esrimap URL with ServiceName, an optional
		// CustomStream=True, ClientLocale and ClientVersion. For example:
		// ...Esrimap?ServiceName=world&ClientLocale=en_US&ClientVersion=3.1.
		try {
			super.setServiceName(name);

			try {
				StringBuffer buf = new StringBuffer(esrimap.getURL().toExternalForm());

				buf.append('?');

				// The one-argument URLEncoder.encode uses the platform default encoding.
				buf.append(URLEncoder.encode(SERVICE_NAME_KEY));
				buf.append('=');
				buf.append(URLEncoder.encode(name));

				if (customStream == true) {
					buf.append('&');
					buf.append(URLEncoder.encode(CUSTOM_STREAM_KEY));
					buf.append('=');
					buf.append(URLEncoder.encode("True"));
				}

				buf.append('&');
				buf.append(URLEncoder.encode(CLIENT_LOCALE_KEY));
				buf.append('=');
				buf.append(URLEncoder.encode(DEFAULT_LOCALE.toString()));

				buf.append('&');
				buf.append(URLEncoder.encode(CLIENT_VERSION_KEY));
				buf.append('=');
				buf.append(URLEncoder.encode(CLIENT_VERSION));

				url = new URL(buf.toString());

				return;
			} catch (MalformedURLException e) {
			}

			// A malformed URL leaves url null, while the new service name is already set.
			url = null;
		} finally {
		}
	}

	public boolean equals(Object o) {
		try {
			boolean equal = false;

			if (o instanceof BaseEsrimapSimpleServiceProxy) {
				BaseEsrimapSimpleServiceProxy proxy = (BaseEsrimapSimpleServiceProxy) o;

				// Equal proxies must match on both service name and the full request URL.
				equal = proxy.getServiceName().equals(getServiceName()) && proxy.getURL().equals(url);
			}

			return equal;
		} finally {
		}
	}

	/**
	 * Creates a base esri map service proxy...
	 * 
	 * @param esrimap
	 *            a Esrimap for the service
	 */
	public BaseEsrimapSimpleServiceProxy(Esrimap esrimap) {
		// Defaults to the name "admin" with the custom stream parameter enabled.
		this("admin", esrimap, true);
	}

	/**
	 * Creates a base esri map service proxy...
	 * 
	 * @param name
	 *            a non-null name for the service
	 * @param esrimap
	 *            a Esrimap for the service
	 */
	public BaseEsrimapSimpleServiceProxy(String name, Esrimap esrimap) {
		this(name, esrimap, true);
	}

	/**
	 * Creates a base esri map service proxy...
	 * 
	 * @param name
	 *            a non-null name for the service
	 * @param esrimap
	 *            a Esrimap for the service
	 * @param addresser
	 *            whether the custom stream parameter is added to the URL
	 */
	public BaseEsrimapSimpleServiceProxy(String name, Esrimap esrimap, boolean addresser) {
		super();
		// A null name or esrimap is rejected before any field is set.
		if (name == null || esrimap == null)
			throw new IllegalArgumentException();

		this.esrimap = esrimap;
		// Credentials are read from the esrimap once; later setUserCredentials calls on it do not
		// change this proxy.
		_username = esrimap.getUsername();
		_password = esrimap.getPassword();

		customStream = addresser;

		// Must run last, because it reads esrimap and customStream.
		setServiceName(name);
	}
}
