package com.esri.mo.client.aims;

import com.esri.mo.util.Resource;

/**
 * An <code>InvalidStreamDataException</code> reports if the custom stream used to
 * communicate with a map service is invalid in some way.
 * 
 */

public class InvalidStreamDataException extends AIMSException {

	/**
	 * Reports invalid data in the stream.
	 * 
	 * @param property
	 *            The property requested when the error occurred.
	 * @param message
	 *            A description of the invalid data.
	 */
	public InvalidStreamDataException(int property, String message) {
		// The property argument is not used in the message.
		super(Resource.formatMessage1("InvalidStreamDataException", message));
	}

	/**
	 * Reports a format problem in the stream.
	 * 
	 * @param property
	 *            The property requested when the error occurred.
	 */
	public InvalidStreamDataException(String property) {
		super(Resource.formatMessage1("InvalidStreamFormatException", property));
	}

	/**
	 * Used to report an invalid stream version.
	 * 
	 * @param version
	 *            The invalid version number.
	 */
	public InvalidStreamDataException(int version) {
		// The version is inserted as decimal text into the stream-version message.
		super(Resource.formatMessage1("InvalidStreamVersionException", String.valueOf(version)));
	}
}
