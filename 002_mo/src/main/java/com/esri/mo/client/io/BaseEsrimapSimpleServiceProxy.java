/*
 * Turns an Esrimap handle's URL into a service-specific request URL and opens a fresh HTTP channel
 * to it for each request. The constructor copies the handle's credentials once and then builds the
 * URL through setServiceName. getChannel returns an EsrimapChannel that opens a connection and
 * creates an Authenticator from the handle's auth type and the proxy's credentials. Its output and
 * input streams go through Esrimap stream wrappers, and they are registered with the base class so
 * that cancel can close them.
 */
package com.esri.mo.client.io;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Contains information about the user URL, service name, and authentication and authorization
 * params
 */
public class BaseEsrimapSimpleServiceProxy

  extends BaseSimpleServiceProxy

{

  private URL url;

  private Esrimap esrimap;
  
  private boolean customStream;
  
  protected String _username;
  
  protected String _password;

  private static final String SERVICE_NAME_KEY =
    "ServiceName";

  private static final String CUSTOM_STREAM_KEY =
    "CustomStream";

  private static final String CLIENT_LOCALE_KEY =
    "ClientLocale";

  private static final Locale DEFAULT_LOCALE =
    Locale.getDefault();

  private static final String CLIENT_VERSION_KEY =
    "ClientVersion";

  private static final String CLIENT_VERSION =
    "3.1";

  public BaseEsrimapSimpleServiceProxy(

    final String serviceName,

    final Esrimap esrimap,
    
    final boolean useCustomStream) {

    // A null service name would fail later in URLEncoder.encode, and a null handle would fail when
    // the URL is built, so both are rejected here.
    if ((serviceName == null) || (esrimap == null)) {

      throw new IllegalArgumentException();

    }

    this.esrimap = esrimap;
    
    // The credentials are copied at construction, so later calls to the handle's
    // setUserCredentials do not reach this proxy; use setUsername and setPassword on the proxy
    // instead.
    _username = esrimap.getUsername();
    
    _password = esrimap.getPassword();

    customStream = useCustomStream;

    // This must run after esrimap and customStream are assigned, because the overridden
    // setServiceName reads both of them to build url.
    setServiceName(serviceName);

  }

  public BaseEsrimapSimpleServiceProxy(final String serviceName, final Esrimap esrimap) {

    this(serviceName, esrimap, true);

  }

  public BaseEsrimapSimpleServiceProxy(final Esrimap esrimap) {

    // With no service name given, the proxy is bound to "admin" and uses the custom stream.
    this(
      "admin",
      esrimap,
      true);

  }

  public boolean equals(final Object other) {

    boolean isEqual = false;

    if (other instanceof BaseEsrimapSimpleServiceProxy) {

      final BaseEsrimapSimpleServiceProxy otherProxy =
        (BaseEsrimapSimpleServiceProxy) other;

      // Two proxies are equal when they have the same service name and the same full request URL,
      // which includes the locale, version and custom-stream parameters.
      isEqual =
        ((otherProxy.getServiceName().equals(getServiceName())) && (otherProxy.getURL().equals(url)));

    }

    return isEqual;

  }
  
  public String getUsername() {
  	
  	return _username;
  	
  }

  public String getPassword() {
  	
  	return _password;
  	
  }
  
  public void setUsername(String username) {
  	
  	_username = username;
  	
  }
  
  public void setPassword(String password) {
  	
  	_password = password;
  	
  }

  public void setServiceName(final String serviceName) {

    super.setServiceName(serviceName);

    try {

      final StringBuffer esrimapURL =
        new StringBuffer(esrimap.getURL().toExternalForm());

      esrimapURL.append('?');

      esrimapURL.append(URLEncoder.encode(SERVICE_NAME_KEY));

      esrimapURL.append('=');

      esrimapURL.append(URLEncoder.encode(serviceName));

      if (customStream) {
      	
		  	esrimapURL.append('&');
		
		    esrimapURL.append(URLEncoder.encode(CUSTOM_STREAM_KEY));
		
		    esrimapURL.append('=');
		
		    esrimapURL.append(URLEncoder.encode("True"));

      }

      esrimapURL.append('&');

      esrimapURL.append(URLEncoder.encode(CLIENT_LOCALE_KEY));

      esrimapURL.append('=');

      esrimapURL.append(URLEncoder.encode(DEFAULT_LOCALE.toString()));

      esrimapURL.append('&');

      esrimapURL.append(URLEncoder.encode(CLIENT_VERSION_KEY));

      esrimapURL.append('=');

      esrimapURL.append(URLEncoder.encode(CLIENT_VERSION));

      url = new URL(esrimapURL.toString());

    } catch (MalformedURLException ex) {

      // If the URL is malformed, url is left null, and getURL returns null.
      url = null;

    }

  }

  public Esrimap getEsrimap() {

    return esrimap;

  }

  /**
   * Whether the channels of this package use the custom stream.
   */
  static boolean customStreamOf(BaseEsrimapSimpleServiceProxy proxy) {

    // Package-level static access to the private flag, so code outside this class can read it
    // without a public getter.
    return proxy.customStream;

  }

  public URL getURL() {

    return url;

  }

  public StatelessChannel getChannel()
    throws java.io.IOException {

    return new EsrimapChannel(this);

  }

  /**
   * Each channel owns one URLConnection, so a channel serves a single request and response.
   */
  private final class EsrimapChannel

    implements StatelessChannel {

    URLConnection connection;

    EsrimapOutputStream outputStream;

    Authenticator authenticator;

    EsrimapChannel(
      final SimpleServiceProxy serviceProxy)
      throws java.io.IOException {

      connection =
        url.openConnection();

      connection.setUseCaches(false);

      connection.setDoInput(true);

      connection.setDoOutput(true);

      // Every request body is declared as text/axl.
      connection.setRequestProperty("Content-Type", "text/axl");

      // The Authenticator receives the credentials that the proxy holds at the moment the channel
      // is created.
      authenticator =
        new Authenticator(
          serviceProxy,
          connection,
          esrimap.getAuthType(),
          _username,
          _password);

    }

    public java.io.OutputStream getOutputStream()
      throws java.io.IOException {

      // The authenticator is told about custom handling before the stream that writes through it
      // is built.
      authenticator.allowCustomHandling(customStream);

      outputStream = new EsrimapOutputStream(customStream, authenticator);

      OutputStream outStream = outputStream;

      if (!(outStream instanceof BufferedOutputStream)) {

        outStream = new BufferedOutputStream(outStream);

      }
      
      registerOutputStream(outStream);

      return outStream;

    }

    public EsrimapSecureOutputStream getSecureOutputStream()
      throws java.io.IOException {

      // The secure output stream writes straight to the connection's output stream and does not
      // pass through the authenticator.
      return new EsrimapSecureOutputStream(connection.getOutputStream());

    }

    public java.io.InputStream getSecureInputStream()
      throws java.io.IOException {

      InputStream inStream =
        connection.getInputStream();

      // In custom-stream mode the raw response is first wrapped in an EsrimapInputStream with the
      // message center on, and then in the secure wrapper.
      if (customStream) {

        final EsrimapInputStream esrimapInputStream =

            new EsrimapInputStream(inStream);

        esrimapInputStream.useMessageCenter(true);

        inStream = esrimapInputStream;

      }

      inStream = new EsrimapSecureInputStream(inStream);

      if (!(inStream instanceof BufferedInputStream)) {

        inStream = new BufferedInputStream(inStream);

      }

      return inStream;

    }

    public java.io.InputStream getInputStream()
      throws java.io.IOException {

      // The response stream is built from the service name and the authenticator, not from
      // connection.getInputStream().
      InputStream inStream =
        new EsrimapInputStream(

          getServiceName(),

          authenticator,

          customStream);

      // The channel drops its reference to the output stream once the response is requested.
      outputStream =
        null;

      if (!(inStream instanceof BufferedInputStream)) {

        inStream = new BufferedInputStream(inStream);

      }
      
      // Registering the stream lets cancel close it from another thread.
      registerInputStream(inStream);
      
      return inStream;

    }

  }

}
