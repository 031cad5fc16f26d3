package com.esri.mo.client.av;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

/**
 * Greys an image out while keeping its alpha, and can leave one chosen background colour
 * unchanged.
 */
public class EGreyingFilter extends RGBImageFilter 
{
  private Color background = null;

  public int filterRGB(int x, int y, int rgb) 
  {
    int a = rgb & 0xff000000;
    int r = (rgb & 0xff0000) >> 16;
    int g = (rgb & 0xff00) >> 8;
    int b = rgb & 0xff;

    // Only exact RGB matches with the background are left as they are; alpha plays no part in the
    // comparison.
    if(background != null
      && r == background.getRed()
      && g == background.getGreen()
      && b == background.getBlue()) {
        // Leave the (pure) background desired by the client intact.
    }
    else
    {
      // Map the colour to a light shade of grey based on its luminance.
      b = g = r = (510 + (int)(0.299*r + 0.587*g + 0.114*b))/4;
    }

    return a | (r << 16) | (g << 8) | b;
  }

  public void setBackground(Color value) 
  {
    background = value;
  }

  public EGreyingFilter(Color back) 
  {
    this();
    setBackground(back);
  }

  public EGreyingFilter() 
  {
    // Each pixel's result depends only on its colour, so the filter can work directly on the
    // palette entries of an indexed image.
    canFilterIndexColorModel = true;
  }
}
