package com.esri.mo.axl.client;

/**
 * The unchecked exception that the listeners and helpers catch and throw on unchanged, so it
 * passes through them to their callers.
 */
public class PassThroughException extends RuntimeException {

	/**
	 * Has no message, so getMessage returns null.
	 */
	public PassThroughException() {
		super();
	}

	/**
	 * No constructor here takes a cause.
	 */
	public PassThroughException(String message) {
		super(message);
	}
}
