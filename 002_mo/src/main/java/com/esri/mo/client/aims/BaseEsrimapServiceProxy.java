/*
 * Builds the query-string URL for one ArcXML service behind an Esrimap connection and opens
 * stateless channels that post requests to it. The constructor copies the Esrimap, its credentials
 * and the custom-stream flag; buildBaseAccessString, appendCustomStream and appendClientParams
 * then assemble the access URL in a fixed order. Each getChannel call creates an inner
 * EsrimapChannel that opens a fresh URLConnection and an Authenticator. Its output and input
 * streams are registered with the base class so that cancel can close them. Static package methods
 * expose the same URL pieces to other classes in the package.
 */
package com.esri.mo.client.aims;

import com.esri.mo.client.io.Authenticator;
import com.esri.mo.client.io.Esrimap;
import com.esri.mo.client.io.EsrimapInputStream;
import com.esri.mo.client.io.EsrimapOutputStream;
import com.esri.mo.client.io.EsrimapSecureOutputStream;
import com.esri.mo.client.io.StatelessChannel;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Base class for ArcXML services that make requests through an Esrimap connection. <br>
 */
public class BaseEsrimapServiceProxy extends BaseServiceProxy {

    /**
     * The keys are URL-encoded each time they are appended, so with a service named World and
     * default locale en_US the full access string is
     * <base>?ServiceName=World&CustomStream=True&ClientLocale=en_US&ClientVersion=3.1.
     */
    private static final String SERVICE_NAME_KEY = "ServiceName";
    private static final String CUSTOM_STREAM_KEY = "CustomStream";
    private static final String CUSTOM_SERVICE_KEY = "CustomService";
    private static final String CLIENT_LOCALE_KEY = "ClientLocale";
    private static final String CLIENT_VERSION_KEY = "ClientVersion";
    private static final String API_VERSION = "3.1";
    private static final boolean DEFAULT_FLAG = true;
    private Esrimap esrimap;
    /**
     * Controls whether CustomStream=True is put in the URL, and is also passed to the
     * Authenticator and to both channel stream types.
     */
    private boolean customStream;
    /**
     * Copied from the Esrimap at construction; a channel reads them only when it connects, so
     * setUsername and setPassword affect channels obtained after the call.
     */
    protected String _username;
    protected String _password;

    public BaseEsrimapServiceProxy(String serviceName, Esrimap esrimap,
	    boolean customStream) {
	this.customStream = DEFAULT_FLAG;
	// A null service name or Esrimap throws IllegalArgumentException, so every constructed proxy
	// has both and getURL cannot meet a null Esrimap.
	if ((serviceName == null) || (esrimap == null)) {
	    throw new IllegalArgumentException();
	} else {
	    this.esrimap = esrimap;
	    _username = esrimap.getUsername();
	    _password = esrimap.getPassword();
	    this.customStream = customStream;
	    this.setServiceName(serviceName);
	}
    }

    public BaseEsrimapServiceProxy(String serviceName, Esrimap esrimap) {
	this(serviceName, esrimap, DEFAULT_FLAG);
    }

    public BaseEsrimapServiceProxy(Esrimap esrimap) {
	// This form targets the service named "admin" with custom streaming on.
	this("admin", esrimap, DEFAULT_FLAG);
    }

    @Override
    public boolean equals(Object obj) {
	boolean equal;
	equal = false;
	// A null or non-proxy argument yields false; otherwise both the service name and the Esrimap
	// URL must be equal.
	if (obj instanceof BaseEsrimapServiceProxy) {
	    BaseEsrimapServiceProxy other = (BaseEsrimapServiceProxy) obj;
	    equal = (other.getServiceName().equals(getServiceName()) && other
		    .getURL().equals(this.getURL()))
		    ? true : false;
	}
	return equal;
    }

    @Override
    public int hashCode() {
	// the service name only, so that equal proxies hash alike
	return getServiceName().hashCode();
    }

    public URL getURL() {
	return esrimap.getURL();
    }

    /**
     * The identifier is the base access string plus an encoded user parameter when the Esrimap has
     * a username; it carries no password, locale or stream flag, and null is returned if the text
     * is not a valid URL.
     */
    public URL getIdentifier() {
	URL url = null;
	try {
	    String address = buildBaseAccessString().toString();
	    if (esrimap.getUsername() != null) {
		address += "&user="
			+ URLEncoder.encode(esrimap.getUsername());
	    }
	    url = new URL(address);
	} catch (MalformedURLException e) {
	}
	return (url);
    }

    private final StringBuffer buildBaseAccessString() {
	// A new buffer is built on each call from the URL's external form, '?', and ServiceName with
	// the encoded name, so callers may append to it freely.
	StringBuffer sb = new StringBuffer(
		esrimap.getURL().toExternalForm());
	sb.append('?');
	sb.append(URLEncoder.encode(SERVICE_NAME_KEY));
	sb.append('=');
	sb.append(URLEncoder.encode(getServiceName()));
	return sb;
    }
    
    public String getUsername(){
    	return this._username;
    }
    
    public String getPassword(){
    	return this._password;
    }
    
    public void setUsername(final String user){
    	this._username = user;
    }
    
    public void setPassword(final String pwd){
    	this._password = pwd;
    }

    public Esrimap getEsrimap() {
	return esrimap;
    }

    public StringBuffer getAccessString() {
	// Order is base, then the optional CustomStream flag, then ClientLocale and ClientVersion.
	StringBuffer sb = buildBaseAccessString();
	appendCustomStream(sb);
	appendClientParams(sb);
	return sb;
    }

    private void appendCustomStream(StringBuffer sb) {
	if (this.customStream) {
	    sb.append('&');
	    sb.append(URLEncoder.encode(CUSTOM_STREAM_KEY));
	    sb.append('=');
	    sb.append(URLEncoder.encode("True"));
	}
    }

    private void appendClientParams(StringBuffer sb) {
	sb.append('&');
	sb.append(URLEncoder.encode(CLIENT_LOCALE_KEY));
	sb.append('=');
	sb.append(URLEncoder.encode(Locale.getDefault().toString()));
	sb.append('&');
	sb.append(URLEncoder.encode(CLIENT_VERSION_KEY));
	sb.append('=');
	sb.append(URLEncoder.encode(API_VERSION));
    }

    private final URL getAccessUrl() throws MalformedURLException {
	return (new URL(getAccessString().toString()));
    }

    /*
     * Package entry points for the channels of this package.
     */
    static boolean isCustomStream(BaseEsrimapServiceProxy proxy) {
	// These static methods forward to private members so other classes in the package build URLs
	// exactly as this proxy does.
	return proxy.customStream;
    }

    static StringBuffer serviceStringOf(BaseEsrimapServiceProxy proxy) {
	return proxy.buildBaseAccessString();
    }

    static void appendCustomStreamParam(BaseEsrimapServiceProxy proxy, StringBuffer sb) {
	proxy.appendCustomStream(sb);
    }

    static void appendLocaleAndVersion(BaseEsrimapServiceProxy proxy, StringBuffer sb) {
	proxy.appendClientParams(sb);
    }

    static URL serviceUrlOf(BaseEsrimapServiceProxy proxy) throws MalformedURLException {
	return proxy.getAccessUrl();
    }

    /**
     * Each call opens a new connection; channels are not reused.
     */
    public StatelessChannel getChannel() throws IOException {
	return (new EsrimapChannel(this));
    }

    public StatelessChannel getChannel(String customService) throws IOException {
	return (new EsrimapChannel(this, customService));
    }

    private final class EsrimapChannel implements StatelessChannel {

	URLConnection connection;
	EsrimapOutputStream outputStream;
	Authenticator authenticator;

	EsrimapChannel(ServiceProxy proxy) throws IOException {
	    connect(proxy, getAccessUrl());
	}

	EsrimapChannel(ServiceProxy proxy, String customService) throws IOException {
	    // Same layout as getAccessString, but CustomService is placed after the stream flag and
	    // before the locale and version parameters.
	    StringBuffer sb = buildBaseAccessString();
	    appendCustomStream(sb);
	    sb.append('&');
	    sb.append(URLEncoder.encode(CUSTOM_SERVICE_KEY));
	    sb.append('=');
	    sb.append(URLEncoder.encode(customService));
	    appendClientParams(sb);
	    connect(proxy, new URL(sb.toString()));
	}

	private void connect(ServiceProxy proxy, URL url) throws IOException {
	    MessageCentre.get().log(this,
		    (new StringBuffer("EsrimapServiceProxy: <")).append(
		    url.toExternalForm()).append(">").toString(), 0);
	    // Caching is turned off and the connection is set up for both writing and reading, with
	    // the body sent as text/axl.
	    connection = url.openConnection();
	    connection.setUseCaches(false);
	    connection.setDoInput(DEFAULT_FLAG);
	    connection.setDoOutput(DEFAULT_FLAG);
	    connection.setRequestProperty("Content-Type", "text/axl");
	    // Credentials are taken from the fields at this moment, together with the Esrimap's auth
	    // type.
	    authenticator = new Authenticator(proxy, connection, esrimap.getAuthType(), _username, _password);
	}

	@Override
	public OutputStream getOutputStream() throws IOException {
	    // The custom-stream setting is handed to the Authenticator before the output stream is
	    // built from it; getServiceInfo in the base class writes through this stream before it
	    // asks for the input stream.
	    authenticator.allowCustomHandling(customStream);
	    outputStream = new EsrimapOutputStream(customStream, authenticator);
	    OutputStream out = outputStream;
	    // The stream is wrapped in a buffer only when it is not one already.
	    if (!(out instanceof BufferedOutputStream)) {
		out = new BufferedOutputStream(out);
	    }
	    // Registering lets cancel close this stream while a request is in progress.
	    registerOutputStream(out);
	    return (out);
	}

	@Override
	public EsrimapSecureOutputStream getSecureOutputStream() throws IOException,
		UnsupportedOperationException {
	    throw new UnsupportedOperationException(Resource.formatMessage0("SecureOutputStreamNotSupported"));
	}

	@Override
	public InputStream getInputStream() throws IOException {
	    // Reading goes through the same Authenticator, and the reference to the earlier output
	    // stream is dropped.
	    InputStream in = new EsrimapInputStream(getServiceName(), authenticator, customStream);
	    outputStream = null;
	    if (!(in instanceof BufferedInputStream)) {
		in = new BufferedInputStream(in);
	    }
	    registerInputStream(in);
	    return (in);
	}

	@Override
	public InputStream getSecureInputStream() throws IOException,
		UnsupportedOperationException {
	    throw new UnsupportedOperationException(Resource.formatMessage0("SecureInputStreamNotSupported"));
	}
    }
}
