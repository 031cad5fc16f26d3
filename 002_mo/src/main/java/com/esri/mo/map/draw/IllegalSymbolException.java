package com.esri.mo.map.draw;

import com.esri.mo.util.Resource;

import java.io.IOException;

/**
 * An Exception that is thrown when an illegal <code>Symbol</code> is
 * used in the process of defining a <code>Renderer</code>.
 * 
 */
public class IllegalSymbolException extends IOException {

	/**
	 * Constructs an IllegalSymbolException object.
	 */
	public IllegalSymbolException() {
		// The message text comes from the resource bundle under this key.
		super(Resource.formatMessage0("IllegalSymbolException"));
	}

}
