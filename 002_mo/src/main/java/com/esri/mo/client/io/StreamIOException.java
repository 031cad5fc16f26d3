package com.esri.mo.client.io;

import java.io.IOException;

/**
 * Thrown when there is an exception reading or writing to a stream.
 */
public class StreamIOException extends IOException {

	/**
	 * Constructs an exception.
	 */
	public StreamIOException(String msg) {
		// The message goes unchanged to IOException; no cause is kept.
		super(msg);
	}

}
