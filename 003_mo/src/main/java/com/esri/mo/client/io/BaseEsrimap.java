package com.esri.mo.client.io;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;

/**
 * A class responsible for locating the ADF's middleware on a server.
 * 
 * @see EsrimapOutputStream
 * @see EsrimapInputStream
 */
public class BaseEsrimap implements Esrimap {

	private URL url;
	private String version;
	private String fullVersion;
	private int server;

	private static final int MAX_PING_LIMIT = 100;
	private static final int DEFAULT_PING_LIMIT = 20;

	private String[] pingPaths = { "/servlet/com.esri.esrimap.Esrimap", "/scripts/esrimap.dll", "/.esrimap" }; // netscape

	private String username = null;
	private String password = null;
	private String authType = null;

	/**
	 * Sends getVersion to servlet-style URLs and Ping to all others. Returns true only for a
	 * non-empty reply that is text/plain or has no content type.
	 */
	private boolean probe(URL url) {
		try {
			boolean result = false;
			// Any exception during the probe is swallowed and reported as false.
			try {
				String str = url.toExternalForm();

				boolean newStyle = true;
				if (str.indexOf("/com.esri.esrimap.Esrimap") == -1) {
					str += "?Cmd=Ping";
					newStyle = false;
				} else {
					str += "?Cmd=getVersion";
				}

				URL examine = new URL(str);

				URLConnection connection = examine.openConnection();

				connection.setUseCaches(false);
				connection.setDoOutput(false);
				connection.setDoInput(true);

				// Only one read is kept, at most 100 bytes, so a longer reply is cut off.
				byte[] signature = new byte[MAX_PING_LIMIT];
				String type = connection.getContentType();

				if (type == null) // not a failure condition
					System.out.println("Warning: Received null Content-Type for ping response");

				// A missing content type is accepted, but then the body must contain both Version=
				// and Build_Number.
				if (type == null || type.toLowerCase().indexOf("text/plain") >= 0) {
					InputStream instream = connection.getInputStream();

					if (!(instream instanceof BufferedInputStream))
						instream = new BufferedInputStream(instream);

					if (instream.read(signature) > 0) {
						result = true;

						// Decodes the whole 100-byte array, so a shorter reply leaves trailing
						// zero characters in fullVersion.
						fullVersion = new String(signature);

						if (type == null && (fullVersion.indexOf("Version=") == -1 || fullVersion.indexOf("Build_Number") == -1))
							result = false;

						// Servlet replies are parsed as properties, and a missing Version falls
						// back to "3.0". Other replies are always "2.0".
						if (newStyle == true) {
							Properties p = new Properties();

							p.load(new ByteArrayInputStream(fullVersion.getBytes()));

							version = p.getProperty("Version");
							if (version == null)
								version = "3.0";
						} else
							version = "2.0";
					}
				}
			} catch (Exception e) {
			}
			return result;
		} finally {
		}
	}

	/**
	 * Returns true if the middleware is successfully resourced or false if
	 * not.
	 */
	public boolean ping() {
		// Probes the given URL first unless its path is "/". Then it tries each pingPaths entry
		// resolved against the URL, stopping at the first that answers.
		try {
			boolean result = false;

			URL internal = url;

			if (!internal.getFile().equals("/"))
				result = probe(url);

			if (result == true) {
				server = 0;
				// Indexes line up with JAVA_WEB_SERVER 0, MICROSOFT_SERVER 1 and NETSCAPE_SERVER
				// 2. server ends at pingPaths.length when no path matches.
				for (; server < pingPaths.length; server++)
					if (internal.getFile().indexOf(pingPaths[server]) >= 0)
						break;
			} else {
				server = 0;
				while (result == false && server < pingPaths.length) {
					try {
						internal = new URL(url, pingPaths[server]);
					} catch (Exception e) {
					}

					result = probe(internal);
					if (!result)
						server++;
				}
			}

			// url becomes the last URL tried, even when every probe failed.
			url = internal;

			return result;
		} finally {
		}
	}

	/**
	 * Return the full version string of the middleware
	 */
	public String getFullVersion() {
		return fullVersion;
	}

	/**
	 * Return the version number as a string of the middleware.
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Return the server name as a string
	 */
	public String getServerName() {
		try {
			String result = "Unknown";

			// Any value other than the three constants reports "Unknown".
			switch (server) {
			case JAVA_WEB_SERVER:
				result = "Java servlet";
				break;
			case MICROSOFT_SERVER:
				result = "Microsoft";
				break;
			case NETSCAPE_SERVER:
				result = "Netscape";
				break;
			}

			return result;
		} finally {
		}
	}

	/**
	 * Return the server type
	 */
	public int getServer() {
		return server;
	}

	/**
	 * Return the URL where the Esrimap was found
	 */
	public URL getURL() {
		return url;
	}

	/*
	 * Methods implemented to support HTTP1.1 Authentication...
	 */
	public String getAuthType() {
		return authType;
	}

	/**
	 * Sets the Authentication scheme to be used.
	 */
	public void setAuthType(String newAuthType) {
		authType = newAuthType;
	}

	public String getPassword() {
		return password;
	}

	public String getUsername() {
		return username;
	}

	public void setUserCredentials(String name, String pwd) {
		try {
			username = name;
		} finally {
		}
		password = pwd;
	}

	/**
	 * Creates a Esrimap for the specified url.
	 * 
	 * @param url
	 *            a URL that must link to a valid ESRI middleware.
	 */
	public BaseEsrimap(URL url) throws UnableToPingEsrimapException {
		// Construction pings at once, so it makes network requests and may replace the URL.
		this.url = url;

		if (!ping())
			throw new UnableToPingEsrimapException();
	}
}
