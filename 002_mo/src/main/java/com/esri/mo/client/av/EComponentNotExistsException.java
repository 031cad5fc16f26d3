package com.esri.mo.client.av;

import com.esri.mo.util.Resource;

/**
 * <CODE>EComponentNotExistsException</CODE> - if the <CODE>EComponent</CODE> does not exist.
 * 
 * <P>
 * 
 */
public class EComponentNotExistsException extends RuntimeException {

	/**
	 * <CODE>EComponentNotExistsException</CODE> Constructs a <CODE>EComponentNotExistsException</CODE> with the specified
	 * name.
	 * 
	 * @param name of the component
	 */
	public EComponentNotExistsException(String name) {
		// The message text is looked up by resource key, with the name as its only argument.
		super(Resource.formatMessage1("EComponentNotExistsException", name));
	}
}
