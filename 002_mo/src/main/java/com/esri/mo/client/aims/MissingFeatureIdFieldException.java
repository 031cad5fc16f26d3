package com.esri.mo.client.aims;

import com.esri.mo.util.Resource;

/**
 * Exception thrown to indicate the stream does not contain any Feature ID
 * information.
 * 
 */
public class MissingFeatureIdFieldException extends AIMSException {

	/**
	 * Constructs a <code>MissingFeatureIdFieldException</code>.
	 */
	public MissingFeatureIdFieldException() {
		// Takes no arguments, so the localized message is always the same fixed text.
		super(Resource.formatMessage0("MissingFeatureIdFieldException")); //$NON-NLS-1$
	}
}
