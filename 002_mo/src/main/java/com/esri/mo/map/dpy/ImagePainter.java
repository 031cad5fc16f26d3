package com.esri.mo.map.dpy;

import com.esri.mo.map.img.ImageRetrievalException;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * Paints an image into a Graphics as it loads, scaling it into a rectangle when the sizes differ.
 */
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

    public void start(Image paramImage, Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, boolean paramBoolean) {
        this.image = paramImage;
        this.graphics = paramGraphics;
        // Corners are normalised, so the two points may come in either order.
        this.minX = Math.min(paramInt1, paramInt3);
        this.minY = Math.min(paramInt2, paramInt4);
        this.maxX = Math.max(paramInt1, paramInt3);
        this.maxY = Math.max(paramInt2, paramInt4);
        this.sourceWidth = paramInt5;
        this.sourceHeight = paramInt6;
        this.disposeWhenDone = paramBoolean;
        // E.g. corners (0,0) and (100,50) with a 200 by 100 source draw the image at half size.
        this.scaled = ((this.maxX - this.minX != paramInt5) || (this.maxY - this.minY != paramInt6));
        paint(this.image);
    }

    private void paint(Image paramImage) {
        if (this.scaled) {
            this.graphics.drawImage(paramImage, this.minX, this.minY, this.maxX, this.maxY, 0, 0, this.sourceWidth, this.sourceHeight, this);
            // With BaseLayer.enableBranches false, a scaled image is drawn only once.
            if (!BaseLayer.enableBranches) {
                return;
            }
        }
        this.graphics.drawImage(paramImage, this.minX, this.minY, this);
    }

    private void release(Image paramImage) {
        // Disposes the Graphics passed to start, so with disposeWhenDone the caller must not reuse
        // it.
        this.graphics.dispose();
        paramImage.flush();
    }

    /**
     * The image loader calls this, possibly on another thread; returning false stops further
     * updates.
     */
    public boolean imageUpdate(Image paramImage, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5) {
        boolean bool1 = BaseLayer.enableBranches;
        boolean bool2 = true;
        // 0x40 and 0x80 are ImageObserver.ERROR and ABORT; loading has failed, so stop.
        if ((paramInt1 & 0x40) > 0 || (paramInt1 & 0x80) > 0) {
            new ImageRetrievalException().printStackTrace();
            if (!this.disposeWhenDone) {
                return !bool2;
            }
            release(paramImage);
            if (!bool1) {
                return !bool2;
            }
        }
        // 0x20 is ALLBITS: paint the finished image, then stop.
        if ((paramInt1 & 0x20) > 0) {
            paint(paramImage);
            if (!this.disposeWhenDone) {
                return !bool2;
            }
            release(paramImage);
            if (!bool1) {
                return !bool2;
            }
        }
        // 0x8 is SOMEBITS: paint what has arrived and keep listening, as for any other flags.
        if ((paramInt1 & 0x8) > 0) {
            paint(paramImage);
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
