/*
 * Supplies images of the requested width and height for an OSBFactory, always of the opaque RGB
 * type; the stored display does not affect the result.
 */
package com.esri.mo.map.dpy;

import java.awt.image.BufferedImage;

class DisplayImageFactory implements OSBFactory 
{
  private final BaseDisplay display;
  
  public BufferedImage createImage(int width, int height)
  {
    // An opaque image with no alpha.
    return new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
  }
  
  DisplayImageFactory(BaseDisplay display) {
    this.display = display;
  }
}
