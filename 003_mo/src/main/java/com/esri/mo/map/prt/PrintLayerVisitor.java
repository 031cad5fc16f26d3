/*
 * Draws each visited layer into a BaseMapPrinter's display area with the draw mode held in the
 * mode field. For an image server layer whose first capability is usable, that capability is
 * switched off for the draw and switched back on afterwards.
 */
package com.esri.mo.map.prt;

import com.esri.mo.map.dpy.Layer;
import com.esri.mo.map.dpy.LayerVisitor;
import com.esri.mo.map.img.ImageServerLayer;
import com.esri.mo.util.Capability;

final class PrintLayerVisitor implements LayerVisitor {

	private final BaseMapPrinter printer;

	PrintLayerVisitor(BaseMapPrinter printer, VisitorArgTag tag) {
		this(printer);
	}

	private PrintLayerVisitor(BaseMapPrinter printer) {
		this.printer = printer;
	}

	public boolean visiting(Layer layer) {
		try {
			boolean enabled = false;
			Capability capability = layer.getCapabilities().getCapability(0);
			// image server layers are drawn with this capability switched off
			if (layer instanceof ImageServerLayer && capability.isOkToUse()) {
				capability.setEnabled(false);
				enabled = true;
			}
			layer.draw(BaseMapPrinter.getDisplayArea(printer), mode);
			// The capability is switched back on only if it was switched off above.
			if (enabled)
				capability.setEnabled(true);
		} catch (InterruptedException e) {
		}
		// Returns the layer's shown flag whatever the draw did.
		return layer.isShown();
	}

	/**
	 * Package-visible draw mode passed to every layer draw; it is zero until assigned.
	 */
	int mode;
}
