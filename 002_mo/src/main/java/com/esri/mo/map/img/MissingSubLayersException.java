package com.esri.mo.map.img;

import com.esri.mo.util.Resource;

import java.io.IOException;

/**
 * <code>MissingSubLayersException</code> signals that one or more sub layers
 * are missing.
 */

public class MissingSubLayersException extends IOException {
/**
 * Unlike the image exceptions, this is a checked IOException, so callers must declare or catch it.
 */
public MissingSubLayersException() {
	super(Resource.formatMessage0("MissingSubLayersException")); //$NON-NLS-1$
}

}
