package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

/**
 * An exception signalling that a minutes value is out of range.
 */

public class MinutesOutOfRangeException extends ValidationException {
	/**
	 * The message text is looked up by the key "MinutesOutOfRangeException".
	 */
	public MinutesOutOfRangeException() {
		super(Resource.formatMessage0("MinutesOutOfRangeException"));
	}

	public String getMessageString() {
		return Resource.formatMessage0("MinutesOutOfRangeException");
	}
}
