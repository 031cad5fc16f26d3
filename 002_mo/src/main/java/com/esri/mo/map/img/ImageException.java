package com.esri.mo.map.img;

/**
 * This is the base class for all image-related exceptions.
 */
public class ImageException extends RuntimeException {
/**
 * Unchecked, so image errors need not be declared by callers.
 */
public ImageException() {
	super();
}

public ImageException(String message) {
	super(message);
}

}
