/*
 * Places an image on the map at an anchor point. The image is drawn at its own pixel size wherever
 * the anchor falls on screen. Its envelope is worked out on each request from the current map
 * display's inverse transform, so it grows and shrinks in map units as the view scale changes.
 * Moving changes only the anchor and then invalidates the element.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.map.draw.Symbol;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

public class ImageElement extends BaseElement {
    /**
     * Anchor in map coordinates; both fields are package-visible.
     */
    double anchorX;
    double anchorY;
    private Image image;

    public ImageElement(Image image, double anchorX, double anchorY) {
        this.image = image;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }

    public double getX() {
        return this.anchorX;
    }

    public double getY() {
        return this.anchorY;
    }

    public void transform(Transform transform) {
    }

    public void move(double dx, double dy) {
        // The offset is in map units and is added to both anchor coordinates.
        this.anchorX += dx;
        this.anchorY += dy;

        invalidate();
    }

    public FeatureGeometry getGeometry() {
        return computeEnvelope();
    }

    /**
     * Rebuilt on every call, so it always matches the current display scale. Without a layerset
     * there is no display to measure against, and a tiny 0.001-unit envelope at the anchor stands
     * in. Otherwise, the pixel width and height become map distances. For example, at 2 map units
     * per pixel, a 100 by 50 image gives d1 = 200 and d2 = 100, and the anchor's y is lowered by
     * 100.
     */
    private Envelope computeEnvelope() {
        Envelope envelope = null;
        // The element must already be on a graphics layer; a null _graphicsLayer throws
        // NullPointerException here.
        Layerset layerset = this._graphicsLayer.getLayerset();
        if (layerset == null) {
            envelope = new Envelope(this.anchorX, this.anchorY, 0.001D, 0.001D);
        } else {
            DisplayManager displayManager = layerset.getDisplayManager();
            Display display = displayManager.getMapDisplay();
            Transform inverse = display.getInverseTransform();
            double d1 = inverse.distance(this.image.getWidth(null));
            double d2 = inverse.distance(this.image.getHeight(null));
            envelope = new Envelope(this.anchorX, this.anchorY - d2, d1, d2);
        }
        return envelope;
    }

    public Envelope getEnvelope() {
        return computeEnvelope();
    }

    /**
     * The inverse's inverseTransform applies the graphics transform, giving the anchor's device
     * point. Translating the inverse by that point and drawing through it, combined with the
     * graphics transform, leaves a plain device translation. The image therefore appears unscaled
     * at the anchor's screen pixel, regardless of symbol or map scale.
     */
    public void draw(Graphics2D graphics, Symbol symbol, int drawGeoMode) {
        try {
            AffineTransform graphicsTransform = graphics.getTransform();
            AffineTransform imageTransform = graphicsTransform.createInverse();
            Point2D anchor = new Point2D.Double(this.anchorX, this.anchorY);
            Point2D devicePoint = imageTransform.inverseTransform(anchor, null);
            imageTransform.translate(devicePoint.getX(), devicePoint.getY());
            graphics.drawImage(this.image, imageTransform, null);
        } catch (Exception e) {
        }
    }

    public Image getImage() {
        return this.image;
    }
}
