/*
 * Gives one request/reply exchange with a server, in plain or secure form: a stream to write the
 * request and one to read the reply.
 */
package com.esri.mo.client.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface StatelessChannel {

	public InputStream getSecureInputStream() throws IOException; 

	public InputStream getInputStream() throws IOException; 

	public EsrimapSecureOutputStream getSecureOutputStream() throws IOException;

	public OutputStream getOutputStream() throws IOException; 

}
