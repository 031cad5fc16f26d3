package com.esri.mo.map.dpy;

import java.awt.image.BufferedImage;

public interface OSBFactory {

	/**
	 * Returns a BufferedImage of the given width and height.
	 */
	public BufferedImage createImage(int width, int height);
}
