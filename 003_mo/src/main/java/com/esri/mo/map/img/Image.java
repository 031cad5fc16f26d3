package com.esri.mo.map.img;

import com.esri.mo.cs.geom.Transform;
import com.esri.mo.data.feat.MapData;

import java.awt.Dimension;

/**
* An immutable image, intended to accomodate any subclass of java.awt.image.ImageObserver.
* An Image has constant pixel dimensions, and constant Envelope in ground units.
* @see com.esri.mo.data.feat.MapData
* @see java.awt.image.ImageObserver,
* @see java.awt.Image
*/

public interface Image extends com.esri.mo.data.feat.MapData
{

    /**
*    Return the translucency of this image.
*/
    public double getTransparency();
    /**
*    Set the transparency of this image.
*@param transparency the transparency of this image. 0.0 is fully transparent,
*        1.0 is fully opaque (regular).  The default is 1.0.
*/
    public void setTransparency(double transparency);
    /**
* Return the scale of this image: The scale as a ratio of input:output pixels
*/
    public double getScale();
    
    /**
* Return a Transform between the display (image pixels) and the ground (world envelope).
*/
    public Transform getTransform(); // display and ground
    
    /**
* The size of the image, in image pixels.
*/
    public Dimension getSize();
    /**
* Return the contained java.awt.Image.
*/
    public java.awt.Image toImage();

}
