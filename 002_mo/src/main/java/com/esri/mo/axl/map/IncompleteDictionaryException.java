package com.esri.mo.axl.map;

import com.esri.mo.util.Resource;

/**
* Runtime exception whose message is looked up by the class name as key.
*/
public class IncompleteDictionaryException extends RuntimeException {
	public IncompleteDictionaryException () {
		// The class name is the resource key, so a rename needs a matching message entry.
		super (Resource.formatMessage0("IncompleteDictionaryException"));
	}
}
