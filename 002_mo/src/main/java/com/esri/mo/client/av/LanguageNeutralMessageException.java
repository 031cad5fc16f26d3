/*
 * An IOException that holds header and body keys instead of display text; toString shows the class
 * name and both keys.
 */
package com.esri.mo.client.av;

import java.io.IOException;

/**
 * LanguageNeutralMessage encapsulate a language neutral key.
 */
public class LanguageNeutralMessageException extends IOException {

	private String headerKey;

	private String bodyKey;

	public LanguageNeutralMessageException(String headerKey, String bodyKey) {
		this.headerKey = headerKey;
		this.bodyKey = bodyKey;
	}

	public String getHeaderKey() {
		return headerKey;
	}

	public String getBodyKey() {
		return bodyKey;
	}

	/**
	 * A null key prints as "null".
	 */
	public String toString() {
		return getClass().getName() + " [" + getHeaderKey() + ": " + getBodyKey() + "]";
	}
}
