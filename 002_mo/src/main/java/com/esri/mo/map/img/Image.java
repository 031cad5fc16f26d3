package com.esri.mo.map.img;

import com.esri.mo.cs.geom.Transform;
import com.esri.mo.data.feat.MapData;

import java.awt.Dimension;

/**
 * The interface describing an image together with the size, transformation,
 * scale and transparency that define the area it represents.
 */

public interface Image extends MapData {

/**
 * Gets the <code>java.awt.Image</code> representation of this image.
 * 
 * @return The <code>java.awt.Image</code> representation of this image.
 * @see com.esri.mo.map.img.ServerImage#isAvailable
 */
public java.awt.Image toImage();

/**
 * Returns the size, in pixels, of the Image.
 * 
 * @return The <code>Dimension</code> of the image.
 */
public Dimension getSize();

/**
 * Gets the transformation for this image.
 * <P>
 * Transforms geographic coordinates into screen image coordinates and vice
 * versa.
 * 
 * @return The <code>Transform</code> object for this image.
 */
public Transform getTransform();

/**
 * Gets the scale of the image.
 * 
 * @return the image scale
 */
public double getScale();

/**
 * Sets the transparency value for the image:
 * <code>transparency = 1</code> (opaque)
 * <code>transparency = 0</code> (transparent)
 * 
 * @param transparency the transparency
 */
public void setTransparency(double transparency);

/**
 * Gets the transparency value for the image:
 * <code>transparency = 1</code> (opaque)
 * <code>transparency = 0</code> (transparent)
 * 
 * @return transparency
 */
public double getTransparency();

}
