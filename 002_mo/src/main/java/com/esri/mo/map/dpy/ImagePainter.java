/*
 * Draws an Image into a Graphics rectangle as its pixels arrive, acting as the image's
 * ImageObserver. start records the target corners and source size, decides whether scaling is
 * needed, and makes a first paint attempt. After that, imageUpdate repaints as more bits arrive
 * and stops observing once the image is complete or fails. When disposeWhenDone is set, the
 * painter disposes the Graphics and flushes the image at that point, so the caller must not reuse
 * either.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.map.img.ImageRetrievalException;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

public class ImagePainter implements ImageObserver {
    private Image image;
    private Graphics graphics;
    private int minX;
    private int minY;
    private int maxX;
    private int maxY;
    private int sourceWidth;
    private int sourceHeight;
    private boolean disposeWhenDone;
    private boolean scaled;

    public void start(Image image, Graphics graphics, int x1, int y1, int x2, int y2, int sourceWidth, int sourceHeight, boolean disposeWhenDone) {
        this.image = image;
        this.graphics = graphics;
        // The corners may come in either order; min and max normalize them.
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
        this.disposeWhenDone = disposeWhenDone;
        // Scaling is needed when the target size differs from the source. For example, corners
        // (10,20) and (110,70) with a 100 by 50 source are not scaled, while a 200 by 50 source
        // is.
        this.scaled = ((this.maxX - this.minX != sourceWidth) || (this.maxY - this.minY != sourceHeight));
        paint(this.image);
    }

    /**
     * With BaseLayer.enableBranches false, only the scaled drawImage runs when scaling is needed;
     * otherwise the image is drawn at its natural size at the min corner.
     */
    private void paint(Image image) {
        if (this.scaled) {
            this.graphics.drawImage(image, this.minX, this.minY, this.maxX, this.maxY, 0, 0, this.sourceWidth, this.sourceHeight, this);
            if (!BaseLayer.enableBranches) {
                return;
            }
        }
        this.graphics.drawImage(image, this.minX, this.minY, this);
    }

    /**
     * Ends the painter's use of both objects; this is called only when disposeWhenDone is set.
     */
    private void release(Image image) {
        this.graphics.dispose();
        image.flush();
    }

    /**
     * Returning false tells AWT to stop sending updates, and returning true asks for more. On
     * error or abort, or on ALLBITS, the result is false, after a release when disposeWhenDone is
     * set. SOMEBITS paints and returns true. Any other flags also return true.
     */
    public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
        boolean bool1 = BaseLayer.enableBranches;
        boolean bool2 = true;
        // Loading has failed, so stop.
        if ((infoflags & ERROR) > 0 || (infoflags & ABORT) > 0) {
            new ImageRetrievalException().printStackTrace();
            if (!this.disposeWhenDone) {
                return !bool2;
            }
            release(img);
            if (!bool1) {
                return !bool2;
            }
        }
        // Paint the finished image, then stop.
        if ((infoflags & ALLBITS) > 0) {
            paint(img);
            if (!this.disposeWhenDone) {
                return !bool2;
            }
            release(img);
            if (!bool1) {
                return !bool2;
            }
        }
        // Paint what has arrived and keep listening, as for any other flags.
        if ((infoflags & SOMEBITS) > 0) {
            paint(img);
            bool2 = false;
            if (bool1) {
                bool2 = false;
            }
        } else {
            bool2 = false;
        }
        return !bool2;
    }
}
