package com.esri.mo.map.img;

import com.esri.mo.util.Resource;

/**
 * <code>ImageFileOpenException</code> signals that an image file could not be
 * opened.
 * 
 */
public class ImageFileOpenException extends ImageException {
/**
 * The message text comes from the resource key "ImageFileOpenException"; the reason is inserted
 * into that message.
 */
public ImageFileOpenException() {
	super(Resource.formatMessage0("ImageFileOpenException")); //$NON-NLS-1$
}

public ImageFileOpenException(String reason) {
	super(Resource.formatMessage1("ImageFileOpenException", reason)); //$NON-NLS-1$
}
}
