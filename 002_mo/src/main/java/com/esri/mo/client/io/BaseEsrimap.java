package com.esri.mo.client.io;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;

/**
 * <p><tt>BaseEsrimap</tt> represents a handle with an Esrimap extension (CGI program,
 * servlet) running on a specific instance of a map server.
 */
public class BaseEsrimap implements Esrimap {

	/**
	 * <p><i>Property</i>: <tt>MAX_PING_RETRIES</tt>.</p>
	 * <ul>
	 * <li><i>Type</i>: <tt>int</tt>.</li>
	 * </ul>
	 */	
	private static final int MAX_PING_RETRIES = 20;

	/**
	 * <p><i>Property</i>: <tt>PING_BUFFER_SIZE</tt>.</p>
	 * <ul>
	 * <li><i>Definition</i>: Default buffer size when pinging the Esrimap extension specified in the URL.</li>
	 * <li><i>Type</i>: <tt>int</tt>.</li>
	 * </ul>
	 */
	private static final int PING_BUFFER_SIZE = 100;

	/**
	 * <p><i>Property</i>: <tt>serverUrl</tt>.</p>
	 * <ul>
	 * <li><i>Definition</i>: Uniform Resource Locator (URL) to the Esrimap Extension.</li>
	 * <li><i>Type</i>: <tt>URL</tt>.</li>
	 * </ul>
	 */
	private URL serverUrl;

        /**
	 * <p><i>Property</i>: <tt>serverType</tt>.</p>
	 * <ul>
	 * <li><i>Definition</i>: Index of the detected Esrimap extension type in <tt>pingPaths</tt>.</li>
	 * <li><i>Type</i>: <tt>int</tt>.</li>
	 * </ul>
	 */
	private int serverType;

	/**
	 * <p><i>Property</i>: <tt>username</tt>.</p>
	 * <ul>
	 * <li><i>Definition</i>: User's (requester's) name.</li>
	 * <li><i>Type</i>: <tt>String</tt>.</li>
	 * </ul>
	 */
	private String username;

	/**
	 * <p><i>Property</i>: <tt>password</tt>.</p>
	 * <ul>
	 * <li><i>Definition</i>: Password of the user.</li>
	 * <li><i>Type</i>: <tt>String</tt>.</li>
	 * </ul>
	 */
	private String password;

	/**
	 * <p><i>Property</i>: <tt>authType</tt>.</p>
	 * <ul>
	 * <li><i>Definition</i>: Authorization type.</li>
	 * <li><i>Type</i>: <tt>String</tt>.</li>
	 * </ul>
	 */
	private String authType;

	/**
	 * <p><i>Property</i>: <tt>version</tt>.</p>
	 * <ul>
	 * <li><i>Definition</i>: Version number of the Esrimap extension.</li>
	 * <li><i>Type</i>: <tt>String</tt>.</li>
	 * </ul>
	 */
	private String version;

	/**
	 * <p><i>Property</i>: <tt>fullVersion</tt>.</p>
	 * <ul>
	 * <li><i>Definition</i>: Raw ping response of the server extension.</li>
	 * <li><i>Type</i>: <tt>String</tt>.</li>
	 * </ul>
	 */
	private String fullVersion;

	/**
	 * <p><i>Property</i>: <tt>pingPaths</tt>.</p>
	 * <ul>
	 * <li><i>Definition</i>: Well-known paths of Esrimap extensions that are tried when pinging.</li>
	 * <li><i>Type</i>: <tt>String[]</tt>.</li>
	 * </ul>
	 */
	private String[] pingPaths = {
		"/servlet/com.esri.esrimap.Esrimap",	// Java servlet
                "/scripts/esrimap.dll",			// Microsoft
		"/.esrimap"						// Netscape
	};

        /**
	* <p><i>Property</i>: <tt>debugFlag</tt>.</p>
	* <ul>
	* <li><i>Definition</i>: Global flag; when non-zero, alternate code paths are taken.</li>
	* <li><i>Type</i>: <tt>int</tt>.</li>
	* </ul>
	*/
	public static int debugFlag = 0;

	/** Global flag consulted by the authentication and encoding code of this package. */
	public static int sharedFlag;

	/**
	 * Creates a new instance of BaseEsrimap
	 * @param url              The URL of the Esrimap extension
	 */
	public BaseEsrimap(URL url) throws UnableToPingEsrimapException {
		// The URL is stored before ping() runs, because ping() reads it and may replace it with
		// the URL of the extension it actually reached.
		serverUrl = url;
		// Ping the servlet (or CGI program)
		if(ping() == false)
			// If the ping fails, we throw an exception
			throw new UnableToPingEsrimapException();
	}

	/**
	 * Assigns a username and password to use when connecting to the map server.
	 *
	 * @param username the username to use when connecting
	 * @param password the password to use when connecting
	 */
	public void setUserCredentials(String username, String password) {
		this.username = username;
		this.password = password;
	}

	/**
	 * Returns the username used when connecting to the map server.
	 *
	 * @return the username used when connecting to the map server
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * Returns the password used when connecting to the map server.
	 *
	 * @return the password used when connecting to the map server
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * Sets the authentication type used to authenticate with the server.
	 *
	 * @param authType the authentication type used to authenticate with the server
	 */
	public void setAuthType(String authType) {
		this.authType = authType;
	}

	/**
	 * Returns the authentication type used to authenticate with the server.
	 *
	 * @return the authentication type used to authenticate with the server
	 */
	public String getAuthType() {
		return this.authType;
	}

	/**
	 * Returns the URL of the Esrimap handle.
	 *
	 * @return the URL of the Esrimap handle
	 */
	public URL getURL() {
		return serverUrl;
	}

	/**
	 * Returns the type of server running on the host: 0 (Java servlet),
	 * 1 (Microsoft) or 2 (Netscape).
	 *
	 * @return the type of server running on the host
	 */
	public int getServer() {
		return serverType;
	}

	/**
	 * Returns the name of the Esrimap extension.
	 *
	 * @return the name of the Esrimap extension
	 */
	public String getServerName() {
		// The cases follow the order of pingPaths. A failed match leaves serverType equal to
		// pingPaths.length (3), which is reported as "Unknown".
		switch(serverType) {
			case 0:
				return "Java servlet";
			case 1:
				return "Microsoft";
			case 2:
				return "Netscape";
			default:
				return "Unknown";
		}
	}

	/**
	 * Returns the version number of the Esrimap extension.
	 *
	 * @return the version number of the Esrimap extension
	 */
        public String getVersion() {
                return version;
        }

	/**
	 * Returns the full version string of the Esrimap extension.
	 *
	 * @return the full version string of the Esrimap extension
	 */
        public String getFullVersion() {
                return fullVersion;
        }

        /**
	 * <p><tt>ping</tt> attempts to connect to the Esrimap extension specified by
	 * URL. If the Esrimap extension cannot be found, <tt>ping</tt> will
	 * attempt to search the host for well known paths of Esrimap
	 * extensions . If one is found, the URL will be modified and the
	 * <tt>Esrimap</tt> handle will use it.</p>
	 *
	 * @return boolean one that identifies if the url was successfully
	 * 		pinged
	 * @see #pingPaths
	 */
	public boolean ping() {
	    /* BEGIN DEBUG INTERN */
	    int debug = debugFlag;
	    /* END DEBUG INTERN */

		boolean success = false;
		URL url = serverUrl;

		// A URL whose file is exactly "/" is never probed as given. Only the well-known paths
		// below are tried on that host.
		if(!url.getFile().equals("/")) {
			// The URL contains a file other than "/", so we are presumably
			// directing the ping to a specific Esrimap extension
			success = probeUrl(url);
		}

		// serverType ends as the index of the first pingPaths entry found in the URL's file. If
		// none is found it ends at pingPaths.length, and getServerName then gives "Unknown".
		if(success) {
			// Find which well-known extension path the URL contains
			serverType = 0;
			while(serverType < pingPaths.length) {
				if((url.getFile().indexOf(pingPaths[serverType]) >= 0) && (debug == 0))
					break;
				serverType++;
			}
                } else {
			// Try each well-known extension path on the host
			serverType = 0;
			// Paths are tried in pingPaths order and the search stops at the first one that
			// answers. If every path fails, serverType ends at pingPaths.length.
			while((success == false) && (serverType < pingPaths.length)) {
				try {
					// The path is resolved against the host root of serverUrl. If building the
					// URL throws, url keeps its previous value and that URL is probed again.
					url = new URL(serverUrl, pingPaths[serverType]);
				} catch(Exception ex) {}
				// Check to see if connection is successful
				success = probeUrl(url);
				if(!success)
					serverType++;
			}
		}
		// serverUrl is replaced even when every probe fails. Afterwards it holds the last URL
		// tried, not necessarily the one passed to the constructor.
		serverUrl = url;

		return success;
	}

	/**
	 * Sends a little HTTP GET request to the specified URL,
	 * and looks for the ping response. Without a content type the
	 * response must contain "Version=" and "Build_Number".
	 *
	 * @param url the URL to be pinged
	 * @return flag that indicates whether or not the ping is successful
	 */
	private boolean probeUrl(URL url) {
            /* BEGIN DEBUG INTERN */
            int debug = debugFlag;
            /* END DEBUG INTERN */

		boolean success = false;

		try {
			// Only the first PING_BUFFER_SIZE (100) bytes of the reply are inspected, and a single
			// read may return fewer.
			byte[] buffer = new byte[PING_BUFFER_SIZE];
			String urlString = url.toExternalForm();

			boolean isNT = true; // cleared when the URL is not the servlet
			URL ul;
			// URLs naming the servlet class are sent ?Cmd=getVersion and are the only ones parsed
			// as properties. All other URLs are sent ?Cmd=Ping.
			if(urlString.indexOf("/com.esri.esrimap.Esrimap") == -1) {
				ul = new URL(urlString + "?Cmd=Ping");
				isNT = false;
                                if(debug != 0)
                                  ul = new URL(urlString + "?Cmd=getVersion");
			} else
				ul = new URL(urlString + "?Cmd=getVersion");   // Servlet syntax
			// Sends a request for the server version
            URLConnection uc = ul.openConnection();
			// Caching is turned off so that each ping reaches the server.
			uc.setUseCaches(false);
			uc.setDoOutput(false);
			uc.setDoInput(true);

			// Now get the response
			String contentType = uc.getContentType();
			if(contentType == null)
				System.out.println("Warning: Received null Content-Type for ping response");
			// A missing Content-Type is accepted, but the body must then contain the marker
			// strings. Any other type that is not text/plain leaves success false.
			if((contentType == null) || (contentType.toLowerCase().indexOf("text/plain") >= 0)) {
                InputStream in = uc.getInputStream();
				if(!(in instanceof BufferedInputStream))
					in = new BufferedInputStream(in);
				// read returns -1 on an empty reply, which leaves success false. fullVersion is
				// built from all 100 buffer bytes, so a short reply leaves trailing zero
				// characters in it.
				if(in.read(buffer) > 0) {
					// Converts the bytes stored in the buffer into a string
					// representation of the part of the response we inspected
					fullVersion = new String(buffer);
					success = true;
					// Without a content type, check that the response actually
					// comes from an Esrimap extension by scanning for
					// "Version=" and "Build_Number"
					if(contentType == null && (fullVersion.indexOf("Version=") == -1 || fullVersion.indexOf("Build_Number") == -1))
						success = false;
					if(isNT) {
						// The servlet reports its version as a property
						Properties p = new Properties(); // Initializes a default empty properties list
						// getBytes and Properties.load both use fixed encodings. A line such as
						// "Version=4.0" becomes the lookup key "Version".
						p.load(new ByteArrayInputStream(fullVersion.getBytes()));
						version = p.getProperty("Version");
						// A servlet reply without a Version key is taken to be version 3.0.
						if(version == null) {
                            version = "3.0";
                            if(debug != 0)
                                version = "2.0";
                        }
					} else {
						// Extensions answering ?Cmd=Ping are taken to be version 2.0
						version = "2.0";
					}
				}
			}
                        // Exceptions thrown while closing are swallowed by the catch below. They
                        // never change a result that has already been computed.
                        uc.getOutputStream().close();
                        uc.getInputStream().close();
		} catch (Exception ex) {}

		// Any failure (malformed URL, I/O error, parse error) yields false rather than an
		// exception.
		return success;
	}

} // end of BaseEsrimap.java
