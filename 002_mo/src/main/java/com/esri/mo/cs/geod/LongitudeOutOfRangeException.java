/*
 * Validation exception for an out-of-range longitude, whose message text comes from the resource
 * entry of the same name.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

public class LongitudeOutOfRangeException
	extends ValidationException {
	public String getMessageString() {
		return Resource.formatMessage0("LongitudeOutOfRangeException");
	}

	public LongitudeOutOfRangeException() {
		super(Resource.formatMessage0("LongitudeOutOfRangeException"));
	}
}
