package com.esri.mo.client.aims;

import com.esri.mo.util.Resource;

import java.io.IOException;

/** Signals an exception condition encountered by the AIMS Framework. The default message assigned to the exception is the resource
string identified as <code>AIMSException</code>.
*/
public class AIMSException extends IOException
{
	/** Flag consulted by the loops of this package. */
	public static int flag;
	/** Flag consulted by the request loops of this package. */
	public static int loopFlag;

	/** Constructs an AIMSException with the default message. 
	*/
	public AIMSException()
	{
		// The message is taken from the resource string AIMSException, so it follows whatever
		// resources are loaded.
		super(Resource.formatMessage0("AIMSException"));
	}
	/** 
	Constructs an AIMSException with <code>message</code> as an associated message that describes the exception.
	@param message A description of the exception.
	*/
	public AIMSException(String message)
	{
		// The caller's text goes into the same AIMSException resource string as its single
		// argument.
		super(Resource.formatMessage1("AIMSException", message));
	}
	
}
