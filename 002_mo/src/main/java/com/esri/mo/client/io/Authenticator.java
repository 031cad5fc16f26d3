package com.esri.mo.client.io;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * This class will handle authentication for the Server Connection
 */
public class Authenticator{
	/**
	 * Holds the current connection and the values from the last challenge; getNewConnection swaps
	 * in a fresh connection, so getURLConnection returns the latest one.
	 */
	private String authScheme = "Digest";
	private String realm = "ArcIMS Network";
	private String nonce = "dcd98b7102dd2f0e8b11d0f600bfb0c093";
	private String opaque ="5ccc069c403ebaf9f0171e9517f40e41";
	private String username;
	private String password;
	private URLConnection connection;
	private String challengeHeader = null;
	private Object serviceProxy;
	private boolean customHandling = false;
	


	/**
	 * Creates an Authentication Object to handle the connection
	 * @param sp Object
	 * @param conn URLConnection
	 * @param authScheme String
	 * @param username String
	 * @param password String
	 */
	public Authenticator(Object sp,  URLConnection conn,String authScheme,String username, String password) {
	 this.serviceProxy = sp;
   this.connection = conn;
	 // The given scheme is used only when username, password and scheme are all non-null;
	 // otherwise Digest stays.
	 if (username != null && password != null && authScheme != null)
	     this.authScheme = authScheme;

	 this.username = username;
 	 this.password = password;
	}

	/**
	 * Enables treating HTTP 412 (precondition failed) responses as 401
	 * authentication challenges
	 * @param custom boolean
	 */
	public void allowCustomHandling(boolean custom) {this.customHandling = custom;}
  
  /**
   * Get Service Proxy
   * @return Object
   */
  public Object getSP() { return serviceProxy;}

	/**
	 * Setups up the header for authentication
	 */
	public void setupHeader(){
		// Matched ignoring case; any other scheme sends no Authorization header.
		if (authScheme.equalsIgnoreCase("digest")){
			setupDigestHeader();
			if (BaseEsrimap.sharedFlag == 0) return;
		}
	
		if (authScheme.equalsIgnoreCase("basic"))
			setupBasicHeader();
	}
  
	/**
	 * Returns the URL Connection
	 * @return URLConnection
	 */
  public URLConnection getURLConnection() { return connection;}

  /**
   * Retries the request on a new connection using the scheme of the last challenge
   * @param request byte[]
   * @return boolean
   */
  public boolean retryAuthentication(byte[] request) {
    // Needs a challenge saved by an earlier isAuthenticated. Digest wins when the header names
    // both schemes. Returns false if the challenge names neither, no new connection opens or the
    // request cannot be sent.
    if (challengeHeader == null) return false;
    if (challengeHeader.indexOf("Digest") != -1) {
      authScheme = "Digest";
      // Refreshes nonce, opaque and realm before resendRequest builds the Digest header.
      parseChallenge();
      if (! getNewConnection()) return false;
      if (! resendRequest(request)) return false;
      return isAuthenticated();
    }
    else if (challengeHeader.indexOf("Basic") != -1) {
      authScheme = "Basic";
      resetChallenge();
      if (! getNewConnection()) return false;
      setupBasicHeader();
      if (! resendRequest(request)) return false;
      return isAuthenticated();
    }
    return false;
  }

	/**
	 * Setup the header for the Digest authentication scheme. 
	 */
	private void setupDigestHeader() {
    MessageDigest mDigest = null;
    try {
      mDigest = MessageDigest.getInstance("MD5");
    }
    catch (NoSuchAlgorithmException nsae) {
      System.err.println("Invalid algorithm");
      return;
    }
    // create Authorization header
    String url = connection.getURL().getFile();
    String uri = url;
    // Remove any parameters to get request-uri to use in digest
    int index = url.indexOf('?');
    if (index != -1)
      uri = url.substring(0, index);
    // calculate HA1
    String ha1plain = username + ":" + realm + ":" + password;
    String HA1 = MessageDigestEncoder.computeDigest(mDigest, ha1plain);
    // calculate HA2
    String ha2plain = "POST:" + uri;
    // HA2 always names POST, so the header matches only POST requests.
    String HA2 = MessageDigestEncoder.computeDigest(mDigest, ha2plain);
    // Use nonce count of 1 and length of 8
    String nc = "00000001";
    // Get current date formatted using toString()
    String now = (new Date()).toString();
    // The client nonce digests the current time text, so it changes only between calls in
    // different seconds.
    String cnonce = MessageDigestEncoder.computeDigest(mDigest, now);
    // compute value of digest
    String dPlain =
      HA1
        + ":"
        + nonce
        + ":"
        + nc
        + ":"
        + cnonce
        + ":"
        + "auth"
        + ":"
        + HA2;
    String responseValue = MessageDigestEncoder.computeDigest(mDigest, dPlain);

    // Now create the Authorization String to be placed in the header
    StringBuffer sb = new StringBuffer(256);
    sb.append("Digest username=\"");
    sb.append(username);
    sb.append("\", realm=\"");
    sb.append(realm);
    sb.append("\", qop=\"auth\", algorithm=\"MD5\", uri=\"");
    sb.append(uri);
    sb.append("\", nonce=\"");
    sb.append(nonce);
    sb.append("\", nc=");
    sb.append(nc);
    sb.append(", cnonce=\"");
    sb.append(cnonce);
    sb.append("\", opaque=\"");
    sb.append(opaque);
    sb.append("\", response=\"");
    sb.append(responseValue);
    sb.append("\"");

    connection.setRequestProperty("Authorization", sb.toString());
	}

	/**
	 * Setup the header for the Basic authentication scheme. 
	 */
	private void setupBasicHeader() {
    String credentials = username + ":" + password;
    connection.setRequestProperty(
      "Authorization",
       "Basic " + Codecs.base64Encode(credentials));
	 }

  /**
   * Resends the request over the underlying connection
   * @param request byte[]
   * @return boolean
   */
  public boolean resendRequest(byte[] request) {
    Object os = null; // object to handle IO
    try {
			// The header must be set before getOutputStream connects; after that, request
			// properties cannot change.
			setupHeader();
      os =  new BufferedOutputStream(connection.getOutputStream());
      ((OutputStream) os).write(request);
			((OutputStream) os).flush();
      ((OutputStream) os).close();
      return true;
    }
    catch (Exception ex) {
      // lets return false on an exception
			return false;
    }
  }

  /**
   * Values must be quoted, as in the handler's parser. The first token's key reads "Digest realm"
   * because the scheme name precedes it, e.g. `Digest realm="x"`.
   */
  private void parseChallenge() {
    if (challengeHeader == null) return;
    StringTokenizer st = new StringTokenizer(challengeHeader, ",");
    boolean checkNext = (BaseEsrimap.sharedFlag == 0);
    while (true) {
      if (checkNext && ! st.hasMoreTokens()) return;
      checkNext = true;
      String elem = st.nextToken();
      int lb = elem.indexOf('=');
      if (lb != -1) {
          String key = elem.substring(0,lb).trim();
          String value = elem.substring(lb+2,elem.length()-1);
          if (key.equals("nonce")) {
            nonce = value;
            if (BaseEsrimap.sharedFlag == 0) continue;
          }
          if (key.equals("opaque")) {
            opaque = value;
            if (BaseEsrimap.sharedFlag == 0) continue;
          }
          if (key.equals("realm") || key.equals("Digest realm")) {
            realm = value;
          }
      }
    }
  }

  private void resetChallenge() { }

	/**
	 * Returns true if all Authenitication succeedes and false if not
	 * @return boolean
	 */
	public boolean isAuthenticated(){
    // Saves the challenge for retryAuthentication and updates nonce, opaque and realm from it. Any
    // code other than 401, including -1, counts as authenticated.
    challengeHeader = connection.getHeaderField("WWW-Authenticate");
    if (challengeHeader != null ) {
      System.out.println(challengeHeader);
      parseChallenge();
    }
    int returnCode = getReturnCode();
    if (returnCode == HttpURLConnection.HTTP_UNAUTHORIZED)
      return false;
		else
		  return true; 
	}

	/**
	 * Returns the return code from the socket after authentication is sent over
	 * @return int
	 */
  public int getReturnCode() {
		int returnCode = -1;
	 if (connection == null) return -1;
   String returnMessage = connection.getHeaderField(0);
   // A missing status line is taken as 200.
   if (returnMessage == null) {
     // assume its HTTP_OK
     System.out.println("NULL header received from webserver - assuming ReturnCode=HTTP_OK");
     return 200;
   }
    int beg = returnMessage.indexOf(' ');
    if (beg != -1) {

		int end = returnMessage.indexOf(' ', beg + 1);
    if (end != -1) {
        // For "HTTP/1.1 401 Unauthorized" the code is the text between the first two spaces.
        returnCode = Integer.parseInt(returnMessage.substring(beg+1, end));
        if (BaseEsrimap.sharedFlag != 0)
          returnCode = Integer.parseInt(returnMessage.substring(beg+1));
    }
    else {
        returnCode = Integer.parseInt(returnMessage.substring(beg+1));
    }
    }
    
    if (customHandling && returnCode == HttpURLConnection.HTTP_PRECON_FAILED) {
      // treat 412 as an authentication challenge
      returnCode = HttpURLConnection.HTTP_UNAUTHORIZED;
    }
		return returnCode;
	}

  /**
   * Gets a new http connection instance
   * @return boolean
   */
  protected boolean getNewConnection() {
    URLConnection newConnection = null;
    try {
      // Reopens the same URL as the current connection.
      Object socketConn = connection.getURL().openConnection();
      newConnection = (URLConnection) socketConn;
      newConnection.setUseCaches(false);
      newConnection.setDoInput(true);
      newConnection.setDoOutput(true);
      // Every new connection posts AXL text.
      newConnection.setRequestProperty("Content-Type", "text/axl");
      // The old connection is dropped only after the new one is fully set up; if opening fails it
      // stays current.
      connection = null;  // discard old connection
    }
    catch (Exception ex) {
      return false;
    }
    connection = newConnection; // new connection is now current connection
    return true;
  }

  /**
   * Accessor method
   * @return String
   */
  public String getRealm() { return realm;}

  /**
   * Accessor Method
   * @return String
   */
  public String getUsername() { return username;}
  
  /**
   * Accessor method
   * @return String
   */
  public String getPassword() { return password;}
}
