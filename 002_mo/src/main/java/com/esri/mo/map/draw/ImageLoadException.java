package com.esri.mo.map.draw;

import com.esri.mo.util.Resource;

import java.io.IOException;

/**
 * An Exception that is thrown when the Image being loaded cannot be properly
 * initialized by the Graphics Toolkit.
 * 
 */
public class ImageLoadException extends IOException {

	/**
	 * Constructs an ImageLoadException object for a given location.
	 * @param location the image attempted to be accessed
	 */
	public ImageLoadException(String location) {
		// The location is inserted into the localized message under this key.
		super(Resource.formatMessage1("ImageLoadException", location));
	}

}
