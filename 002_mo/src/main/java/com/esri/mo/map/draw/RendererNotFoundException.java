package com.esri.mo.map.draw;

import com.esri.mo.util.Resource;

/**
 * Thrown when a renderer is needed but not found.
 */
public class RendererNotFoundException extends Exception {

	/**
	 * Constructs the RendererNotFoundException with a default message.
	 */
	public RendererNotFoundException() {
		super(Resource.formatMessage0("RendererNotFoundException"));
	}

	/**
	 * Constructs the RendererNotFoundException with a custom message.
	 */
	public RendererNotFoundException(String message) {
		// The message is formatted from the RendererNotFoundException resource key, with the
		// custom text as its argument.
		super(Resource.formatMessage1("RendererNotFoundException", message));
	}
}
