package com.esri.mo.map.dpy;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.map.draw.Symbol;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * Draws an image at its own pixel size, with its top-left corner at an anchor given in map
 * coordinates.
 */
public class ImageElement extends BaseElement {
    double anchorX;
    double anchorY;
    private Image image;

    public ImageElement(Image paramImage, double paramDouble1, double paramDouble2) {
        this.image = paramImage;
        this.anchorX = paramDouble1;
        this.anchorY = paramDouble2;
    }

    public double getX() {
        return this.anchorX;
    }

    public double getY() {
        return this.anchorY;
    }

    public void transform(Transform paramTransform) {
    }

    public void move(double paramDouble1, double paramDouble2) {
        // Offsets are in map units, e.g. move(10, -5) on anchor (100, 50) gives (110, 45).
        this.anchorX += paramDouble1;
        this.anchorY += paramDouble2;

        invalidate();
    }

    public FeatureGeometry getGeometry() {
        return computeEnvelope();
    }

    private Envelope computeEnvelope() {
        Envelope localObject = null;
        // The element must already belong to a graphics layer; only the layerset may be null.
        Layerset localLayerset = this._graphicsLayer.getLayerset();
        if (localLayerset == null) {
            localObject = new Envelope(this.anchorX, this.anchorY, 0.001D, 0.001D);
        } else {
            DisplayManager localDisplayManager = localLayerset.getDisplayManager();
            Display localDisplay = localDisplayManager.getMapDisplay();
            Transform localTransform = localDisplay.getInverseTransform();
            // Pixel sizes become map distances, e.g. at 0.5 map units per pixel a 200 by 100 image
            // gives 100 by 50. Image.getWidth(null) returns -1 while the size is unknown.
            double d1 = localTransform.distance(this.image.getWidth(null));
            double d2 = localTransform.distance(this.image.getHeight(null));
            // The box runs from anchorY - d2 up to anchorY, below the anchor.
            localObject = new Envelope(this.anchorX, this.anchorY - d2, d1, d2);
        }
        return localObject;
    }

    public Envelope getEnvelope() {
        return computeEnvelope();
    }

    public void draw(Graphics2D paramGraphics2D, Symbol paramSymbol, int paramInt) {
        // Any exception, such as a non-invertible transform, skips drawing this element.
        try {
            AffineTransform localAffineTransform = paramGraphics2D.getTransform();
            AffineTransform localObject2 = localAffineTransform.createInverse();
            Object localObject3 = new Point2D.Double(this.anchorX, this.anchorY);
            Point2D localPoint2D = localObject2.inverseTransform((Point2D) localObject3, null);
            // The graphics transform times this one leaves only a translation, so the image does
            // not scale with the map.
            localObject2.translate(localPoint2D.getX(), localPoint2D.getY());
            localObject3 = paramGraphics2D;
            ((Graphics2D) localObject3).drawImage(this.image, localObject2, null);
        } catch (Exception localException) {
        }
    }

    public Image getImage() {
        return this.image;
    }
}
