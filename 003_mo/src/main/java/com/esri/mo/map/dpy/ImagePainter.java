package com.esri.mo.map.dpy;

import com.esri.mo.map.img.ImageRetrievalException;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * Utility class that paints an image onto a graphics context as it is loaded, optionally
 * scaling it to a target rectangle and disposing of the Graphics context when done.
 *
 */
public class ImagePainter implements ImageObserver {

  public boolean imageUpdate (Image image, int flags, int x, int y, int width, int height) {
    boolean ret = true;
    // ABORT or ERROR: nothing is painted, and ret stays true, so the method returns false and no
    // more updates arrive.
    if ((flags & (ABORT | ERROR)) > 0 ) { // if any error ...
      ImageRetrievalException e = new ImageRetrievalException();
      e.printStackTrace();
      if (disposeOnDone) release(image);
    } else if ((flags & ALLBITS) > 0) { // download complete
      paint(image);
      if (disposeOnDone) release(image);
      ret = true;
    } else if ((flags & SOMEBITS) > 0) { // partial image data available
      paint(image);
      ret = false;
    } else {
      ret = false;
    }
    // The result is inverted. Returning true asks for more updates after partial data; returning
    // false stops them after an error or when the image is complete.
    return !ret;
  }

  private void release(Image image) {
    // The graphics context and image can't be used after this, so it runs only when disposeOnDone
    // is set and loading has ended.
    graphics.dispose();
    image.flush();
  }

  private void paint(Image image) {
    if (scaled) { // scale the image into the target rectangle
      graphics.drawImage(image, minX, minY, maxX, maxY, 0, 0, w, h, this);
    } else { // draw image at specified location
      graphics.drawImage(image, minX, minY, this);
    }
  }

  public void start(Image image, Graphics graphics,
      int minX, int minY,
      int maxX, int maxY,
      int w, int h,
      boolean disposeOnDone)  {
    this.image = image;
    this.graphics = graphics;
    // Corners are sorted so the target rectangle is valid even when they are passed in reverse
    // order.
    this.minX = Math.min(minX, maxX);
    this.minY = Math.min(minY, maxY);
    this.maxX = Math.max(minX, maxX);
    this.maxY = Math.max(minY, maxY);
    this.w = w;
    this.h = h;
    this.disposeOnDone = disposeOnDone;
    // With corners (10,20) and (110,70), a w,h of 100,50 draws unscaled, but 200,50 stretches the
    // image into the rectangle.
    scaled = (this.maxX - this.minX != w) || (this.maxY - this.minY != h);
    // Paints right away; this painter is the observer, so later data arrives through imageUpdate.
    paint(this.image);
  }

  private Image image;
  private Graphics graphics;
  private int minX;
  private int minY;
  private int maxX;
  private int maxY;
  private int w;
  private int h;
  private boolean disposeOnDone;
  private boolean scaled;
}
