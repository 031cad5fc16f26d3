package com.esri.mo.map.img;

import com.esri.mo.map.dpy.DatasetLayer;

import java.awt.Color;

/**
 * ImageLayer is a layer of images.
 * It may or may not have a server.
 * It may or may not cache its images.
 * The images are likely but not necessarily raster data.
 * The nature of any request for images, and of any image data that might be returned, is un-prescribed by this interface.
 */
 
public interface ImageLayer extends com.esri.mo.map.dpy.DatasetLayer
{
   /**
    Get the "transparent" color.
    Pixels colored with this "transparent color" will not be drawn.
    The alpha in the RGB color DOES NOT affect the drawing: all colors set as transparent are transparent.
  */
   public Color getTransparentColor();
 
   /**
    Specify one of the colors of the image that is to be drawn as it were transparent.  
    The application must draw this color onto a background in order to invert it.
    Pixels of this color will not be drawn, in other words.
    The alpha in the RGB color DOES NOT affect the drawing: all colors set as transparent are transparent.
    @param color the transparent color, cannot be null
  */
   public void setTransparentColor( Color color );

  /**
   Get the transparency percentage of all pixels.
   */
   public double getTransparency() ;
  
  /**
   Set the transparency of all pixels.  
   A higher value makes things more transparent.
   @param percent transparency as a percentage.
   */
   public void setTransparency( double percent ) ;
}
