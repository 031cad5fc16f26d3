package com.esri.mo.client.aims;

import com.esri.mo.util.Resource;

/**
 * Exception thrown to indicate the stream does not contain any Shape.
 * 
 */
public class MissingShapeFieldException extends AIMSException {

	/**
	 * Constructs a <code>MissingShapeFieldException</code>.
	 */
	public MissingShapeFieldException() {
		// The message comes from a fixed resource key and carries no detail about the stream.
		super(Resource.formatMessage0("MissingShapeFieldException")); //$NON-NLS-1$
	}
}
