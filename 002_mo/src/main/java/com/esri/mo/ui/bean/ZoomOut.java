package com.esri.mo.ui.bean;

/**
 * Zooms out: the current extent is shrunk into the dragged box, a click doubles the extent around
 * the point.
 */
public class ZoomOut extends Zoom {

	public ZoomOut() {
		// False makes both drag and click zoom out; see Zoom.
		super(false);
	}
}
