package com.esri.mo.client.aims;

import com.esri.mo.util.Resource;

/**
 * Exception thrown to indicate that the data in an ArcXML stream is invalid.
 * 
 */
public class InvalidStreamDataException extends AIMSException {

	/**
	 * Constructs an <code>InvalidStreamDataException</code> indicating the
	 * ArcXML stream version number is not supported.
	 * 
	 * @param version
	 *            the illegal stream version number.
	 */
	public InvalidStreamDataException(int version) {
		// The version is formatted as decimal text before being inserted into the localized
		// message.
		super(Resource.formatMessage1("InvalidStreamVersionException", //$NON-NLS-1$
				String.valueOf(version)));
	}

	/**
	 * Constructs an <code>InvalidStreamDataException</code> indicating the
	 * ArcXML stream format is not supported.
	 * 
	 * @param type
	 *            the invalid stream format.
	 */
	public InvalidStreamDataException(String type) {
		super(Resource.formatMessage1("InvalidStreamFormatException", type)); //$NON-NLS-1$
	}

	/**
	 * The error number is not used; the message depends only on the type, and differs from the
	 * single-argument form only in its resource key.
	 */
	public InvalidStreamDataException(int errno, String type) {
		super(Resource.formatMessage1(
				"InvalidStreamDataException", type));//$NON-NLS-1$
	}
}
