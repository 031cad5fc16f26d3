package com.esri.mo.client.io;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * This class handles getting a url request, authentication, and retrieving the URLConnection (or InputStream)
 */
public class AuthHttpURLHandler {
	/**
	 * Holds one connection at a time; every send opens a new one, and the accessors below always
	 * refer to the latest.
	 */
	private URLConnection      connection = null;
	private URL                url = null;
	private String           username = null;
	private String           password = null;
	/**
	 * These are defaults; a Digest challenge replaces nonce and opaque but never the realm.
	 */
	private String         authScheme = "Digest";	
	private static final String DIGEST_SCHEME = "Digest";
	private static final String  BASIC_SCHEME =  "Basic";
	private String              realm = "Geography Network";
	private String              nonce = "dcd98b7102dd2f0e8b11d0f600bfb0c093";
	private String             opaque ="5ccc069c403ebaf9f0171e9517f40e41";


	/**
	 * This class is necessary to handle url authentication
	 * @param url <code>java.net.URL</code>
	 * @param username String
	 * @param password String
	 */
	public AuthHttpURLHandler(URL url,String username, String password) {
		this.url = url;
		this.username = username;
		this.password = password;
	}


	/**
	 * This class is necessary to handle url authentication
	 * @param url java.net.URL
	 * @param username String
	 * @param password String
	 * @param authScheme String
	 */
	public AuthHttpURLHandler( URL url,String username,String password,String authScheme){
		this.url = url;
		this.username = username;
		this.password = password;
		this.authScheme = authScheme;
	}



	/**
	 * Sends the request over http
	 * @param request byte[]
	 * @return int
	 */
	public int sendRequest(byte[] request){
		// Posts the bytes, adding credentials when a username is set. A 401 with a Digest
		// challenge is retried once with the new nonce and opaque. Returns -1 if any send fails or
		// the 401 has no Digest challenge.
		int returnCode = -1;
		
		initConnection();
		if (username != null)
			setupHeader();
		if (sendRequestToURL(request)){
			returnCode = getReturnCode();
			if (returnCode == 401){ // Unauthorized
				// Without a username a 401 is returned unchanged.
				if (username != null){
					// see if the server only accepts Digest Authentication
					String authTypes = connection.getHeaderField("WWW-Authenticate");
					if (authTypes != null && authTypes.indexOf("Digest")!= -1) {
						recomputeDigestValues(authTypes);
						// A connection that has already sent its body cannot take new headers, so
						// the retry needs a fresh one.
						initConnection();
						setupDigestHeader();
						if (sendRequestToURL(request)) {
							 returnCode = getReturnCode();
							 if (BaseEsrimap.sharedFlag != 0)
								 return -1;
						}
						else
							 return -1;
					}else
						return -1;
				}
			}
		}else
			return -1;

		// else return the code
		return returnCode;
	}

	/**
	 * Sends the request over http
	 * @param request String
	 * @return int
	 */
	public int sendRequest(String request){
		// Same flow as the byte[] overload, with the text written through writeBytes.
		int returnCode= -1;
		
		initConnection();
		if (username != null)
			setupHeader();
		if (sendRequestToURL(request)){
			returnCode = getReturnCode();
			if (returnCode == 401){ // Unauthorized
				if (username != null){
					// see if the server only accepts Digest Authentication
					String authTypes = connection.getHeaderField("WWW-Authenticate");
					if (authTypes != null && authTypes.indexOf("Digest")!= -1) {
						recomputeDigestValues(authTypes);
						initConnection();
						setupDigestHeader();
						if (sendRequestToURL(request)) {
							 returnCode = getReturnCode();
							 if (BaseEsrimap.sharedFlag != 0)
								 return -1;
						}
						else
							 return -1;
					}else
						return -1;
				}
			}
		}else
			return -1;

		// else return the code
		return returnCode;
	}




	/**
	 * returns the input stream from the URLConnection
	 * @return InputStream
	 * @exception IOException
	 */
	public InputStream getInputStream() throws IOException{
		// Valid only after a send has opened the connection; reads the reply to the most recent
		// request.
		return connection.getInputStream();
	}

	/**
	 * Returns hold of the URL Connection 
	 * @return URLConnection
	 */
	public URLConnection getURLConnection(){
		return connection;
	}


	/**
	 * Returns an Int Code representing the send request outcome 
	 * @return int
	 */
	protected int getReturnCode() {
		// For "HTTP/1.1 401 Unauthorized" beg is 8, end is 12 and "401" is parsed. Without a
		// reason phrase, everything after the first space is parsed. A line without a space gives
		// -1.
		int returnCode = -1;
		String returnMessage = connection.getHeaderField(0);
	
		int beg = returnMessage.indexOf(' ');
		if (beg != -1) {

			int end = returnMessage.indexOf(' ', beg + 1);
			if (end != -1) {
			  returnCode = Integer.parseInt(returnMessage.substring(beg+1, end));
			  if (BaseEsrimap.sharedFlag == 0) return returnCode;
			}
			returnCode = Integer.parseInt(returnMessage.substring(beg+1));
		}
		return returnCode;
	}
	/**
	 * Initializes the connection 
	 * @return boolean
	 */
	protected boolean initConnection(){
		Object socketConn = null;
		try{
			socketConn = url.openConnection();
			connection = (URLConnection) socketConn;
			// Caching is off so each request reaches the server; output is enabled because the
			// request travels as a body.
			connection.setUseCaches(false);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			return true;
		}catch (Exception ex){
			System.out.println("openConnection: " + ex);
			return false;
		}
	}

	/**
	 * Sends the request over to the URL
	 * @param request String
	 * @return boolean
	 */
	protected boolean sendRequestToURL(String request){
		try{
			DataOutputStream printout = new DataOutputStream(new BufferedOutputStream(connection.getOutputStream()));
			// writeBytes keeps only the low eight bits of each char, so the text must consist of
			// single-byte characters.
			printout.writeBytes(request);
			printout.flush(); 
			// Closing the stream ends the body; the reply is then read from the same connection.
			printout.close();
			return true;
		}catch(Exception ex){
			System.out.println("sendRequestToURL: " +  ex);
			return false;
		}
	}
	/**
	 * Sends the request over to the URL
	 * @param request byte[]
	 * @return boolean
	 */
	protected boolean sendRequestToURL( byte request[]){
		try{
			DataOutputStream printout = new DataOutputStream(new BufferedOutputStream(connection.getOutputStream()));
			printout.write(request);
			printout.flush(); 
			printout.close();
			return true;
		}catch(Exception ex){
			System.out.println("sendRequestToURL: " +  ex);
			return false;
		}
	}
	/**
	 * Setup the header for authentication
	 */
	protected void setupHeader(){
		// Schemes are matched ignoring case; any scheme other than Digest or Basic sends no
		// Authorization header.
		if (authScheme.equalsIgnoreCase(DIGEST_SCHEME)){
			setupDigestHeader();
			if (BaseEsrimap.sharedFlag == 0) return;
		}	
		if (authScheme.equalsIgnoreCase(BASIC_SCHEME))
			setupBasicHeader();
	}

	/**
	 * Recomputes the authentication scheme algorithm values (Digest)
	 * @param digestStr String
	 */
	protected void recomputeDigestValues(String digestStr) {
		// nonce and opaque values change
		StringTokenizer st = new StringTokenizer(digestStr, ",");
		boolean checkNext = (BaseEsrimap.sharedFlag == 0);
		while (true) {
		  if (checkNext && ! st.hasMoreTokens()) return;
		  checkNext = true;
			String elem = st.nextToken();
			int lb = elem.indexOf('=');
			if (lb != -1) {
				String key = elem.substring(0,lb).trim();
				// Values must be quoted: for ` nonce="abc"` lb is 6 and substring(8, 11) gives
				// abc. Keys other than nonce and opaque are ignored.
				String value = elem.substring(lb+2,elem.length()-1);
				if (key.equals("nonce")) {
					nonce = value;
					if (BaseEsrimap.sharedFlag == 0) continue;
				}
				if (key.equals("opaque")) {
				  opaque = value;
				}
			}
		}
	}
	

	/**
	  * Setup the header for the Digest authentication scheme. 
	  */
	 protected void setupDigestHeader() {
	  // The response digests HA1:nonce:nc:cnonce:auth:HA2, where HA1 covers
	  // username:realm:password and HA2 covers POST:uri.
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
	  // The query is dropped, so "/a/b?x=1" becomes "/a/b" in both HA2 and the header.
	  if (index != -1)
	   uri = url.substring(0, index);
	  // calculate HA1
	  String ha1plain = username + ":" + realm + ":" + password;
	  String HA1 = MessageDigestEncoder.computeDigest(mDigest, ha1plain);
	  // calculate HA2
	  String ha2plain = "POST:" + uri;
	  // HA2 always names POST, so this header matches only POST requests.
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
	
	  // Must run before the body is written; request properties cannot be set once the connection
	  // is connected.
	  connection.setRequestProperty("Authorization", sb.toString());
	 }

	/**
	 * Setup the header for the Basic authentication scheme.
	 */
	 protected void setupBasicHeader() {
	  String credentials = username + ":" + password;
	  connection.setRequestProperty(
	    "Authorization",
	    "Basic " + Codecs.base64Encode(credentials));
	 }

}
