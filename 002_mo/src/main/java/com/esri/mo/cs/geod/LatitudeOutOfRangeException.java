/*
 * Validation exception for an out-of-range latitude, whose message text comes from the resource
 * entry of the same name.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

public class LatitudeOutOfRangeException
	extends ValidationException {
	public String getMessageString() {
		return Resource.formatMessage0("LatitudeOutOfRangeException");
	}

	public LatitudeOutOfRangeException() {
		super(Resource.formatMessage0("LatitudeOutOfRangeException"));
	}
}
