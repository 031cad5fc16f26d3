/*
 * The draggable frame on an overview map. It caches a filled, bordered image of its own size,
 * draws it at its current position, follows mouse drags and, on release, asks the map to pan to
 * the envelope it covers. The image is rebuilt on setBounds(Rectangle) and lazily on first draw.
 * mousePressed must come before mouseDragged because it sets the drag origin.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.cs.geom.Envelope;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

class OverviewFrameRectangle extends Rectangle implements MouseListener, MouseMotionListener {
	private BufferedImage frameImage;
	private Point dragOrigin;
	private final OverviewMap map;

	OverviewFrameRectangle(OverviewMap map, OverviewMapConstructorTag tag) {
		this(map);
	}

	@Override
	public void setBounds(Rectangle r) {
		super.setBounds(r);
		// Rebuilds the cached image to the new size; translate during drags keeps the size, so the
		// image is reused there.
		constructFrameImage();
	}
	
	private OverviewFrameRectangle(OverviewMap map) {
		this.map = map;
		frameImage = null;
	}

	public void draw(Graphics2D g) {
		if (frameImage == null) {
			constructFrameImage();
		}
		if (frameImage != null) {
			g.drawImage(frameImage, (int) getX(), (int) getY(), map);
		}
	}
	
	public void constructFrameImage() {
		// Zero width or height keeps the previous image, or none, and draw then paints nothing
		// until an image exists.
		if ((int) getWidth() == 0 || (int) getHeight() == 0) {
			return;
		}
		if (frameImage != null)
			frameImage.flush();
		frameImage = new BufferedImage((int) getWidth(), (int) getHeight(),
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = frameImage.createGraphics();
		// The 4-pixel stroke is centred on the rectangle's edge, so part of the border falls
		// outside the image and is cut off.
		g.setStroke(new BasicStroke(4));
		g.setColor(OverviewMap.getFrameFillColor(map));
		Rectangle r = new Rectangle(0, 0, (int) getWidth(),
				(int) getHeight());
		g.fill(r);
		g.setColor(OverviewMap.getFrameBorderColor(map));
		g.draw(r);
	}

	public void mouseClicked(MouseEvent event) {
	}

	public void mouseEntered(MouseEvent event) {
	}

	public void mouseExited(MouseEvent event) {
	}

	public void mouseMoved(MouseEvent event) {
	}

	public void mousePressed(MouseEvent event) {
		dragOrigin = event.getPoint();
	}

	public void mouseDragged(MouseEvent event) {
		// Moves by the change since the last event, then resets the origin, so each step adds on.
		// For example, pressing at (10,10) and dragging to (15,12) shifts the frame by (5,2).
		int dx = event.getX() - dragOrigin.x;
		int dy = event.getY() - dragOrigin.y;
		translate(dx, dy);
		dragOrigin = event.getPoint();
		map.repaint();
	}

	public void mouseReleased(MouseEvent event) {
		// Builds the Envelope from the rectangle's bounds after the drag.
		map.panToEnvelope( new Envelope(this));
	}
}
