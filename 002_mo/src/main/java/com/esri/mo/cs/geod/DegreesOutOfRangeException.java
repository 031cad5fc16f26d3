package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

/**
 * Thrown when a degrees value is out of range.
 */
public class DegreesOutOfRangeException extends ValidationException {
	public DegreesOutOfRangeException() {
		// Both the message and getMessageString read the same resource key.
		super(Resource.formatMessage0("DegreesOutOfRangeException"));
	}

	public String getMessageString() {
		return Resource.formatMessage0("DegreesOutOfRangeException");
	}
}
