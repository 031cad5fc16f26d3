package com.esri.mo.ui.cmn;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.ImageObserver;

/**
 * SplashWindow is a simple splash-screen window. It paints the given image inside a 3D border and
 * keeps itself centered on the screen as the image size becomes known.
 */
public class SplashWindow extends Window {
  private Image image;
  /**
   * Placeholder size until imageUpdate reports the image dimensions.
   */
  private int width = 1;
  private int height = 1;

  public SplashWindow(java.awt.Frame frame, Image image) {
    super(frame);
    this.image = image;
    // The window is centered at the placeholder size first, then resized and recentered as the
    // image loads.
    updateBounds();
  }

  public void paint(Graphics graphics) {
    graphics.setColor(getBackground());
    graphics.draw3DRect(0, 0, width - 1, height - 1, true);
    graphics.draw3DRect(2, 2, width - 5, height - 5, false);
    // Because this window is the observer, the toolkit calls imageUpdate once the width and height
    // are known.
    graphics.drawImage(image, 4, 4, this);
  }

  public boolean imageUpdate(Image img, int infoflags, int x, int y, int w, int h) {
    if (0 < (infoflags & ImageObserver.HEIGHT)) {
      // The extra 8 gives 4 pixels per side for the two 3D borders. A 300x200 image gives a
      // 308x208 window with the image drawn at (4,4).
      height = h + 8;
      updateBounds();
    }
    if (0 < (infoflags & ImageObserver.WIDTH)) {
      width = w + 8;
      updateBounds();
    }
    return super.imageUpdate(img, infoflags, x, y, w, h);
  }

  /**
   * Returns the central location with given width and height. This is a common algorithm to display
   * a Swing dialog window at center location of the screen.
   * @param width window width
   * @param height window height
   */
  public static final Point getCentralLocation(int width, int height) {
    final Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    // The result is negative when the window is larger than the screen.
    return new Point((dim.width - width) / 2, (dim.height - height) / 2);
  }

  private final void updateBounds() {
    final int w = width;
    final int h = height;
    setSize(w, h);
    setLocation(getCentralLocation(w, h));
  }
}
