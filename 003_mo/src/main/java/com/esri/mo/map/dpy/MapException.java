/*
 * Unchecked base exception for map errors, built with or without a message.
 */
package com.esri.mo.map.dpy;

public class MapException extends RuntimeException {

	public MapException(String msg) {
		super(msg);
	}

	public MapException() {
		super();
	}
}
