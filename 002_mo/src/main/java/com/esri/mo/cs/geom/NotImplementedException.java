package com.esri.mo.cs.geom;

import com.esri.mo.util.Resource;

/*
 * This class is used to indicate that a given geometry operation is not implemented
 */
@SuppressWarnings("serial")
public class NotImplementedException extends RuntimeException {

	/**
	 * The message text is looked up from a resource key instead of being fixed in code.
	 */
	public NotImplementedException() {
		super(Resource.formatMessage0("NotImplementedException"));
	}

}
