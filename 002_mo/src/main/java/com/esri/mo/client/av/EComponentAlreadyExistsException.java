package com.esri.mo.client.av;

import com.esri.mo.util.Resource;

/**
 * <CODE>EComponentAlreadyExistsException</CODE> - if the <CODE>EComponent</CODE> already exists.
 * 
 * <P>
 * 
 */
public class EComponentAlreadyExistsException extends RuntimeException {

	/**
	 * <CODE>EComponentAlreadyExistsException</CODE> Constructs a <CODE>EComponentAlreadyExistsException</CODE> with the
	 * specified name.
	 * 
	 * @param name of the Component
	 */
	public EComponentAlreadyExistsException(String name) {
		// The message text is looked up by resource key, with the name as its only argument.
		super(Resource.formatMessage1("EComponentAlreadyExistsException", name));
	}
}
