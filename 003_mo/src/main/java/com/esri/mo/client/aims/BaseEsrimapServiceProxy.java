package com.esri.mo.client.aims;

import com.esri.mo.client.io.Esrimap;
import com.esri.mo.client.io.StatelessChannel;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * A <code>BaseEsrimapServiceProxy<code> has the necessary information to access a map service.
 */

public class BaseEsrimapServiceProxy extends BaseServiceProxy
{

  private static final boolean USE_CUSTOM_STREAM = true;

  private static final String VERSION = "3.1";
  private static final String CLIENT_VERSION_PARAM = "ClientVersion";
  private static final String CLIENT_LOCALE_PARAM = "ClientLocale";
  private static final String CUSTOM_SERVICE_PARAM = "CustomService";
  private static final String CUSTOM_STREAM_PARAM = "CustomStream";
  private static final String SERVICE_NAME_PARAM = "ServiceName";

  private Esrimap esrimap;
  protected String _username;
  protected String _password;

  /**
   *	Gets the full URL for this map service.
   *
   *  @return The URL to which this <code>BaseEsrimapServiceProxy</code> object points.
   */
  @Override
public URL getURL()
  {
    return this.esrimap.getURL();
  }

  /**
   *	Gets the user name required to access this map service.
   *
   *  @return The user name needed to attach to this map service.
   */
  @Override
public String getUsername()
  {
    return _username;
  }

  /**
   *	Gets the password required to access this map service.
   *
   *  @return The password needed to attach to this map service.
   */
  @Override
public String getPassword()
  {
    return _password;
  }

  /**
	 *	Initializes this <code>BaseEsrimapServiceProxy</code> object with the values required
   *	to access a specific map service. The username and password are taken from the connection.
   *
   *  @param serviceName A <code>String</code> representing the name of the service.
   *  @param esrimap The connection used to access this map service.
   *
   */
  public BaseEsrimapServiceProxy(String serviceName, Esrimap esrimap) 
  {
    this(serviceName, esrimap, USE_CUSTOM_STREAM);
  }

  /**
  *	Initializes this <code>BaseEsrimapServiceProxy</code> object with the values required
  *	to access a map service. The service name used is <font size="2"><b>admin</b></font>.
  *
  *  @param esrimap The connection used to access this map service.
  *
  */
	public BaseEsrimapServiceProxy(Esrimap esrimap)
	{
		this("admin", esrimap, USE_CUSTOM_STREAM);
	}
	
  /**
	 *	Initializes this <code>BaseEsrimapServiceProxy</code> object with the values required
	 *	to access a specific map service. The username and password are taken from the connection.
   *
   *  @param serviceName A <code>String</code> representing the name of the service.
   *  @param esrimap The connection used to access this map service.
   *  @param useCustomStream A <code>boolean</code> indicating if the custom stream
   *    should be used to communicate with the map service.   
   */
	public BaseEsrimapServiceProxy(String serviceName, Esrimap esrimap, boolean useCustomStream) 
	{
  		// Both arguments are required; a null for either fails at once instead of on a later URL
  		// build.
  		if (serviceName == null || esrimap == null) 
   		{
   		  throw new IllegalArgumentException();
   		}
    	this.esrimap = esrimap;
    	// The credentials are copied when the proxy is built, so later changes on the connection
    	// are not seen here; use setUsername or setPassword instead.
    	this._username = esrimap.getUsername();
    	this._password = esrimap.getPassword();
    	// The field initializer below runs before this body, so this assignment is what takes
    	// effect.
    	this.customStream = useCustomStream;
    	setServiceName(serviceName);
  }

  private boolean customStream = USE_CUSTOM_STREAM;

  /**
   *	Gets the current <code>Esrimap</code>.
   *
   *	@return The connection being used to access the underlying map service.
   */
  public Esrimap getEsrimap()
  {
    return this.esrimap;
   }

  // Builds the URL from the full access string.
  private final URL getAccessURL() throws MalformedURLException
  {
    // The URL carries the service name, the optional CustomStream flag, the locale and the client
    // version, in that order.
    return new URL(getAccessString().toString());
  }

  private void appendLocaleAndVersion(StringBuffer servicePath) 
  {
    servicePath.append('&');
    // Each name and value is URL-encoded on its own, so a locale such as "en_US" is sent as
    // ClientLocale=en_US.
    servicePath.append(URLEncoder.encode(CLIENT_LOCALE_PARAM));
    servicePath.append('=');
    servicePath.append(URLEncoder.encode(Locale.getDefault().toString()));
    servicePath.append('&');
    servicePath.append(URLEncoder.encode(CLIENT_VERSION_PARAM));
    servicePath.append('=');
    servicePath.append(URLEncoder.encode(VERSION));
  }

  private void appendCustomStreamParam(StringBuffer servicePath) 
  {
    // The CustomStream parameter is only added when the custom stream is enabled; otherwise it is
    // left out entirely.
    if (customStream) 
    {
      servicePath.append('&');
      servicePath.append(URLEncoder.encode(CUSTOM_STREAM_PARAM));
      servicePath.append('=');
      servicePath.append(URLEncoder.encode("True"));
    }
  }

  /**
   *	Gets an access string for the underlying map service.
   *
   *  @return The access string for this map service.
   */
  public StringBuffer getAccessString() 
  {
    // The service string must come first because it supplies the '?' that every later '&'
    // parameter relies on.
    StringBuffer servicePath = buildServiceString();
    appendCustomStreamParam(servicePath);
    appendLocaleAndVersion(servicePath);
    return servicePath;
  }

  /**
   *	Sets the password which should be used to access the map service.
   *
   *  @param password The password to be used with subsequent requests for the
   *	  map service.
   */
	public void setPassword(String password)
	{
		this._password = password;
	}

  /**
  *	Sets the user  name which should be used to access the map service.
  *
  *  @param username The user name to be used with subsequent requests for the
  *	  map service.
  */
	public void setUsername(String username)
	{
		this._username = username;
	}

  private final StringBuffer buildServiceString()
  {
    StringBuffer servicePath = new StringBuffer(esrimap.getURL().toExternalForm());
    servicePath.append('?');
    servicePath.append(URLEncoder.encode(SERVICE_NAME_PARAM));
    servicePath.append('=');
    servicePath.append(URLEncoder.encode(getServiceName()));
    return servicePath;
  }

  /**  @exclude
   */
  public URL getIdentifier() 
  {
    // Returns null when the built string is not a valid URL.
    URL result = null;
    try
    {
      String resourceKey = buildServiceString().toString();
      // The user name is read from the connection, not from this proxy, so two users of one
      // service get distinct identifiers.
      if (esrimap.getUsername() != null)
      {
        resourceKey += ("&user=" + URLEncoder.encode(esrimap.getUsername()));
      }
      result = new URL(resourceKey);
    }
    catch (MalformedURLException ex)
    {
    }
    return result;
  }

  /**  @exclude
   */
  public boolean equals(Object object) 
  {
    boolean result = false;
    if (object instanceof BaseEsrimapServiceProxy) 
    {
      BaseEsrimapServiceProxy serviceProxy = (BaseEsrimapServiceProxy)object;
      // Equality compares only the service name and URL; credentials and the stream flag are
      // ignored. hashCode uses the service name so that it stays consistent with this.
      return serviceProxy.getServiceName().equals(getServiceName())
          && serviceProxy.getURL().equals(getURL());
    }
    return result;
  }

  /**  @exclude
   */
  @Override
  public int hashCode()
  {
    return getServiceName().hashCode();
  }

  /**  @exclude
   */
  public StatelessChannel getChannel(String serviceName) throws IOException
  {
    // This proxy is passed in two roles to the channel.
    return new EsrimapChannel(this, this, serviceName);
  }

  /**  @exclude
   */
  public StatelessChannel getChannel() throws IOException
  {
    return new EsrimapChannel(this, this);
  }

 }
