package com.esri.mo.map.img;

import com.esri.mo.util.Resource;

/**
 * <code>ImageRetrievalException</code> signals that an image could not be
 * retrieved.
 */
public class ImageRetrievalException extends ImageException {
/**
 * The message text comes from the resource key "ImageRetrievalException".
 */
public ImageRetrievalException() {
	super(Resource.formatMessage0("ImageRetrievalException")); //$NON-NLS-1$
}
}
