package com.esri.mo.client.av;

import java.io.IOException;

/**
 * Encapsulation of a failure message, as a header and a body, that can be displayed to a user.
 */
public class MessageException extends IOException {

	private String header;

	private String body;

	/**
	 * Header and body are display text; neither is passed to IOException, so getMessage is null.
	 */
	public MessageException(String header, String body) {
		this.header = header;
		this.body = body;
	}

	public String getHeader() {
		return header;
	}

	public String getBody() {
		return body;
	}

	public String toString() {
		return getClass().getName() + " [" + getHeader() + ": " + getBody() + "]";
	}
}
