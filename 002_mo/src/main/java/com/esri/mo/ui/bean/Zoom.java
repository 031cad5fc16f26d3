package com.esri.mo.ui.bean;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;

/**
 * Zooms the Map with a rubber-band envelope. A dragged box becomes the new extent (zoom in) or
 * the box the current extent shrinks into (zoom out); a click without a drag zooms by a factor of
 * two around the clicked point.
 */
public class Zoom extends RubberBandTool {

	/**
	 * A box smaller than this many pixels in either direction counts as a click.
	 */
	private static final int CLICK_SIZE = 3;

	private final boolean zoomIn;

	private int pressX, pressY;

	/**
	 * A zoom-in tool.
	 */
	public Zoom() {
		this(true);
	}

	protected Zoom(boolean zoomIn) {
		super();
		this.zoomIn = zoomIn;
	}

	public boolean isZoomIn() {
		return zoomIn;
	}

	public void mousePressed(java.awt.event.MouseEvent me) {
		// The press point is kept in pixels, because the click test compares pixel distances.
		pressX = me.getX();
		pressY = me.getY();
		super.mousePressed(me);
	}

	public void mouseReleased(java.awt.event.MouseEvent me) {
		releaseX = me.getX();
		releaseY = me.getY();
		super.mouseReleased(me);
	}

	private int releaseX, releaseY;

	/**
	 * Sets the new extent once the rubber band is complete.
	 */
	protected void rubberbandCompleted() {
		Envelope current = _map.getExtent();
		// Without a current extent nothing is changed.
		if (current == null) {
			return;
		}
		Envelope extent;
		// A short side in either direction counts as a click: a 10 by 2 pixel drag zooms like a
		// click.
		if (Math.abs(releaseX - pressX) < CLICK_SIZE || Math.abs(releaseY - pressY) < CLICK_SIZE) {
			com.esri.mo.cs.geom.Point center = _map.transformPixelToWorld(releaseX, releaseY);
			extent = new Envelope(current);
			// The extent is recentred on the clicked point with its size kept. For a 100 by 50
			// extent and a click at world (10, 20), the rect is (-40, -5, 100, 50).
			extent.setRect(center.x - current.width / 2, center.y - current.height / 2, current.width, current.height);
			extent.grow(zoomIn ? 0.5 : 2.0);
		} else {
			FeatureGeometry geometry = getGeometry();
			if (geometry == null) {
				return;
			}
			Envelope box = geometry.getEnvelope();
			// A box with no width or height is ignored; this also keeps the zoom-out division from
			// dividing by zero.
			if (box.width <= 0 || box.height <= 0) {
				return;
			}
			if (zoomIn) {
				extent = box;
			} else {
				// The current extent is shrunk into the box: the new extent is as much larger than
				// the current one as the current one is larger than the box, centred on the box.
				double factor = Math.max(current.width / box.width, current.height / box.height);
				// For example, a 100 by 50 extent and a 25 by 25 box give factor max(4, 2) = 4, so
				// the new extent is 400 by 200, centred on the box.
				extent = new Envelope(box.getCenterX() - current.width * factor / 2,
						box.getCenterY() - current.height * factor / 2, current.width * factor, current.height * factor);
			}
		}
		_map.setExtent(extent);
	}
}
