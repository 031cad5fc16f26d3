/*
 * Exchanges requests with a service over a URLConnection that the constructor sets up to send and
 * receive text/axl with caching off. It also builds an Authenticator from the proxy's auth type
 * and credentials. The plain streams wrap the request and reply in the Esrimap stream classes and
 * register them with the proxy. The secure streams wrap the connection's own streams and are not
 * registered. As Login does, callers write the request before reading the reply.
 */
package com.esri.mo.client.io;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

final class UrlChannel implements StatelessChannel {
	URLConnection connection; 
	EsrimapOutputStream outputStream;
	Authenticator authenticator;

	private final BaseEsrimapSimpleServiceProxy proxy; 

	public InputStream getInputStream() throws IOException {
		// The reply stream is built from the service name, the authenticator and the custom-stream
		// flag, not from connection, and the outputStream field is cleared once it is made.
		FilterInputStream inputStream = new EsrimapInputStream(proxy.getServiceName(), authenticator, BaseEsrimapSimpleServiceProxy.customStreamOf(proxy));
		outputStream = null;

		// The stream is wrapped in a BufferedInputStream only when it is not one already, so it is
		// never buffered twice.
		if (!(inputStream instanceof BufferedInputStream)) inputStream = new BufferedInputStream(inputStream);

		proxy.registerInputStream(inputStream);

		return inputStream;
	}

	public InputStream getSecureInputStream() throws IOException {
		InputStream inStream = connection.getInputStream();

		// With custom streams on, the raw reply first goes through an EsrimapInputStream with the
		// message center enabled, and the secure stream then wraps that.
		if (BaseEsrimapSimpleServiceProxy.customStreamOf(proxy)) {
			EsrimapInputStream input = new EsrimapInputStream(inStream);
			input.useMessageCenter(true);
			inStream = input;
		} 
		FilterInputStream inputStream = new EsrimapSecureInputStream(inStream);		

		if (!(inputStream instanceof BufferedInputStream))
                inputStream = new BufferedInputStream(inputStream);

		return inputStream;
	}

	public EsrimapSecureOutputStream getSecureOutputStream() throws IOException {
		OutputStream outputStream = connection.getOutputStream();
		return new EsrimapSecureOutputStream(outputStream);
	}

	public OutputStream getOutputStream() throws IOException {
		// The authenticator is told whether custom handling applies before the output stream that
		// uses it is built.
		authenticator.allowCustomHandling(BaseEsrimapSimpleServiceProxy.customStreamOf(proxy));
		outputStream = new EsrimapOutputStream(BaseEsrimapSimpleServiceProxy.customStreamOf(proxy), authenticator);
		FilterOutputStream outStream = outputStream;
		if (!(outStream instanceof BufferedOutputStream)) outStream = new BufferedOutputStream(outStream);
		proxy.registerOutputStream(outStream);

		return outStream;
	}

	UrlChannel(BaseEsrimapSimpleServiceProxy proxy,SimpleServiceProxy serviceProxy) throws IOException {
		this.proxy = proxy;
		connection = proxy.getURL().openConnection();
		connection.setUseCaches(false);
		connection.setDoInput(true);
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type","text/axl");

		authenticator=new Authenticator(serviceProxy,connection,proxy.getEsrimap().getAuthType(),
				proxy._username,proxy._password);
	}

}
