package com.esri.mo.map.dpy;

/**
 * <p>The DisplayArea interface is the basic graphics context in a Map control, containing
 * a Display transform, or AffineTransform, that can control 
 * zooming, panning and drawing.</p>
 *
 */
public interface DisplayArea
{
  /**
   * Disposes the DisplayArea when it is no longer needed.
   *
   */
  void dispose();

  /**
   * Clears the DisplayArea of any painted objects, such as images and text.
   *
   */
  void clear();

  /**
   * Returns the inverse of the AffineTransform for this DisplayArea.
   * 
   * @return
   */
  com.esri.mo.cs.geom.Transform getInverseTransform();

  /**
   * Returns the AffineTransform for this DisplayArea.
   * 
   * @return
   */
  com.esri.mo.cs.geom.Transform getTransform();

  /**
   * Returns a suitable Graphics2D object to painting. The DisplayArea have an AffineTransform
   * already set, so painting on this graphics context handles 
   * coordinate translation.
   *
   * @return
   */
  java.awt.Graphics2D getGraphics();

  /**
   * Returns the size of this DisplayArea.
   *
   * @return
   */
  java.awt.Dimension getSize();

  /**
   * Returns the background color of this DisplayArea.
   *
   * @return
   */
  java.awt.Color getBackground();

  /**
   * Returns the drawn extent of this DisplayArea.
   * 
   * @return
   */
  com.esri.mo.cs.geom.Envelope getExtent();

  /**
   * Returns a suitable Envelope of this DisplayArea.
   *
   * @return
   */
  com.esri.mo.cs.geom.Envelope getArea();

}
