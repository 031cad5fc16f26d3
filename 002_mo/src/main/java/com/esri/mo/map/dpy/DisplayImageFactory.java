package com.esri.mo.map.dpy;

import java.awt.image.BufferedImage;

/**
 * Makes the off-screen buffers used when drawing the display.
 */
class DisplayImageFactory implements OSBFactory 
{
  private final BaseDisplay display;
  
  public BufferedImage createImage(int width, int height)
  {
    // Type 1 is BufferedImage.TYPE_INT_RGB, an opaque image with no alpha.
    return new BufferedImage(width, height, 1);
  }
  
  DisplayImageFactory(BaseDisplay display) {
    this.display = display;
  }
}
