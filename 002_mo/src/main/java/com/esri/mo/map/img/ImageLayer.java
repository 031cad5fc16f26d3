package com.esri.mo.map.img;

import com.esri.mo.map.dpy.DatasetLayer;

import java.awt.Color;

/**
 * The <code>ImageLayer</code> interface defines the additional methods of a
 * DatasetLayer specialized for an image layer, such as transparency.
 */
public interface ImageLayer extends DatasetLayer {

/**
 * Sets the transparency value for the image:
 * <code>transparency = 1</code> (opaque)
 * <code>transparency = 0</code> (transparent)
 * 
 * @param newTransparency The new transparency value.
 */
void setTransparency(double newTransparency);

/**
 * Gets the transparency value for the image:
 * <code>transparency = 1</code> (opaque)
 * <code>transparency = 0</code> (transparent)
 * 
 * @return The current transparency value.
 */
double getTransparency();

/**
 * Set the color that will be presented as transparent when received from the
 * server.
 * 
 * @param color specifies the color to render as transparent
 */
void setTransparentColor(Color color);

/**
 * Get the color that will be presented as transparent when received from the
 * server.
 * 
 * @return Color pertaining to transparency (see
 *         {@link #setTransparentColor(Color) setTransparentColor}).
 */
Color getTransparentColor();
}
