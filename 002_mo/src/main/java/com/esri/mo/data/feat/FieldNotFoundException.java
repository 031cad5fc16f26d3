/*
 * Signals a missing field as an IOException, so code that already handles I/O failures also
 * catches it.
 */
package com.esri.mo.data.feat;

import com.esri.mo.util.Resource;

import java.io.IOException;

/**
 * Thrown when a field cannot be found.
 */
public class FieldNotFoundException extends IOException
{

	public FieldNotFoundException()
	{
		super(Resource.formatMessage0("FieldNotFoundException"));
	}

	public FieldNotFoundException(String name)
	{
		// The missing field's name is passed to the message lookup along with the exception key.
		super(Resource.formatMessage1("FieldNotFoundException", name));
	}

}
