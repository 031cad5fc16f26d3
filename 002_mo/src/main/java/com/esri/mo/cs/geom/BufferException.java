/*
 * A geometry exception whose message is the text Resource looks up under the key BufferException.
 */
package com.esri.mo.cs.geom;

import com.esri.mo.util.Resource;

public class BufferException extends GeometryException {
	public BufferException() {
		super(Resource.formatMessage0("BufferException"));
	}
}
