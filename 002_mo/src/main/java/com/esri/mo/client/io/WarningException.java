package com.esri.mo.client.io;

import java.io.IOException;

/**
 * An IOException that signals a warning.
 */
public class WarningException extends IOException {

	public WarningException(String msg) {
		// As an IOException subclass, it is also caught by any handler for IOException.
		super(msg);
	}

}
