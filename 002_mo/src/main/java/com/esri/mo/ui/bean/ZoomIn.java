package com.esri.mo.ui.bean;

/**
 * Zooms in: the dragged box becomes the new extent, a click halves the extent around the point.
 */
public class ZoomIn extends Zoom {

	public ZoomIn() {
		// Behaves like new Zoom(); this class gives the zoom-in tool its own type.
		super(true);
	}
}
