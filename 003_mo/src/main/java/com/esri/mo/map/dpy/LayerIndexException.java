/*
 * Unchecked map exception whose message is the LayerIndexException resource text, formatted with
 * one argument when a message is given.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.util.Resource;

public class LayerIndexException extends MapException {

	public LayerIndexException(String msg) {
		super(Resource.formatMessage1("LayerIndexException", msg));
	}

	public LayerIndexException() {
		super(Resource.formatMessage0("LayerIndexException"));
	}

}
