/*
 * Shows an image in a window centred on the screen, with a bevelled frame around it. The window
 * starts at 1 by 1 pixels. As the image loads, imageUpdate learns its size, then resizes and
 * recentres the window. paint draws two 3D rectangles and the image inset by 4 pixels.
 */
package com.esri.mo.ui.cmn;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;

public class SplashWindow extends Window {
  private final void resizeAndCenter() {
    int w = width;
    int h = height;
    setSize(w, h);
    setLocation(getCentralLocation(w, h));
  }

  public static final Point getCentralLocation(int w, int h) {
    Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
    // With a 1024 by 768 screen and a 208 by 108 window, the point is (408, 330).
    return new Point((dimension.width - w) / 2, (dimension.height - h) / 2);
  }

  public boolean imageUpdate(Image img, int infoflags, int x, int y, int imageWidth, int imageHeight) {
    // Leave room for the 4-pixel bevelled frame on each side
    if((infoflags & 2) > 0) {
      // Flag 2 is ImageObserver.HEIGHT, so a 100-pixel-high image gives a 108-pixel window.
      height = imageHeight + 8;
      resizeAndCenter();
    }
    // Flag 1 is ImageObserver.WIDTH; each flag triggers its own resize and recentre.
    if((infoflags & 1) > 0) {
      width = imageWidth + 8;
      resizeAndCenter();
    }
    // Component.imageUpdate's result decides whether further updates are delivered.
    return super.imageUpdate(img, infoflags, x, y, imageWidth, imageHeight);
  }

  public void paint(Graphics g) {
    g.setColor(getBackground());
    g.draw3DRect(0, 0, width - 1, height - 1, true);
    g.draw3DRect(2, 2, width - 5, height - 5, false);
    g.drawImage(image, 4, 4, this);
  }

  public SplashWindow(Frame frame, Image image1) {
    super(frame);
    width = 1;
    height = 1;
    image = image1;
    resizeAndCenter();
  }

  private int width;
  private Image image;
  private int height;
}
