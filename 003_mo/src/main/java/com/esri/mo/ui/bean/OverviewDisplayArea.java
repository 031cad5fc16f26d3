/*
 * Lets drawing code treat an OverviewMap as a DisplayArea that draws into the map's base image.
 * The extent comes from OverviewMap.getOverviewExtent and the size from the component.
 * getTransform rebuilds the display transform from both on every call, so it follows resizes and
 * extent changes without cached state.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.cs.geom.BaseDisplayTransform;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.map.dpy.DisplayArea;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

class OverviewDisplayArea implements DisplayArea {

	public void clear() {
		Graphics2D g = getGraphics();
		// Reset to identity so the clear covers the whole image in pixel coordinates rather than
		// map units.
		g.setTransform(new AffineTransform());
		g.clearRect(0, 0, overviewMap.getWidth(), overviewMap.getHeight());
	}

	public void dispose() {
	}

	public Envelope getArea() {
		return getExtent();
	}

	public Color getBackground() {
		return overviewMap.getBackground();
	}

	public Envelope getExtent() {
		return OverviewMap.getOverviewExtent(overviewMap);
	}

	public Graphics2D getGraphics() {
		// Get a graphics object from the overviewMap baseimage
		if (overviewMap.getBaseImage() == null) {
			// Without a base image there is nothing to draw on, so this fails early with a
			// message.
			throw new NullPointerException("baseImage is null");
		}
		Graphics2D grap = (Graphics2D) overviewMap.getBaseImage()
				.getGraphics();
		Rectangle bounds = overviewMap.getBounds();
		// The clip is set before the transform, so it is in pixels and matches the component size.
		grap.setClip(0, 0, (int) bounds.getWidth(), (int) bounds.getHeight());
		Transform mt = getTransform();
		grap.setTransform(mt.toAffine());
		return grap;
	}

	public Transform getInverseTransform() {
		Transform it = null;
		try {
			// A transform that cannot be inverted yields null rather than an exception.
			it = getTransform().inverse();
		} catch (Exception ex) {
		}
		return it;
	}

	public Dimension getSize() {
		return new Dimension(overviewMap.getWidth(), overviewMap.getHeight());
	}

	public Transform getTransform() {
		Envelope env = getExtent();
		Dimension dim = getSize();
		return BaseDisplayTransform.create(env, dim);
	}

	private final OverviewMap overviewMap;

	OverviewDisplayArea(OverviewMap om) {

		overviewMap = om;
	}
}
