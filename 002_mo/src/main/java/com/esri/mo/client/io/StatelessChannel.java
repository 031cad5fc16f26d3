package com.esri.mo.client.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Used for a stateless connection in a <code>SimpleServiceProxy</code>.
 */
public interface StatelessChannel {

	/**
	 * Gets the output stream of the channel.
	 */
	OutputStream getOutputStream() throws IOException;


	/**
	 * Gets the input stream of the channel.
	 */
	InputStream getInputStream() throws IOException;


	/**
	 * Gets the encrypted output stream of the channel.
	 */
	EsrimapSecureOutputStream getSecureOutputStream() throws IOException;


	/**
	 * Gets the encrypted input stream of the channel.
	 */
	InputStream getSecureInputStream() throws IOException;

}
