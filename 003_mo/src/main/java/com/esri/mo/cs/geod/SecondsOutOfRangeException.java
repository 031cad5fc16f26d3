/*
 * Validation exception whose constructor and getMessageString both take their text from the
 * resource key SecondsOutOfRangeException.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

public class SecondsOutOfRangeException extends ValidationException{
	public SecondsOutOfRangeException() {
		super(Resource.formatMessage0("SecondsOutOfRangeException"));
	}
    public String getMessageString(){
        return Resource.formatMessage0("SecondsOutOfRangeException");    
    }
}
