package com.esri.mo.map.dpy;

import com.esri.mo.util.Resource;

public class NotSelectableException extends MapException {
	// NotSelectableException.java
	public NotSelectableException() {
		// The message text is looked up by this key in Resource.
		super(Resource.formatMessage0("NotSelectableException")); //$NON-NLS-1$
	}
}
