package com.esri.mo.map.dpy;

/**
 * The Display interface shapes the content of a Map control that is exposed in 
 * a DisplayArea. It consists of a transform that must be set to the correct level 
 * of zoom and other content. Use Display's getDisplayAreas method to obtain the 
 * DisplayAreas of a Display. 
 *
 */
public interface Display
{
  /**
   * Removes a rectangular area of the Display, making the specified area transparent.
   * The Display area removal is based on the supplied Envelope geometry.
   *
   * @param areaToClear
   */
  void clear(com.esri.mo.cs.geom.Envelope areaToClear);


  /**
   * Returns a Transform, or AffineTransform combining a scale and translation. Use this to take
   * values into world space from screen space. You can revert this process with the getTransform method.
   *
   * @return
   */
  com.esri.mo.cs.geom.Transform getInverseTransform();

  /**
   * Returns a Transform, or AffineTransform combining a scale and translation that can be used transform
   * from world space into screen space.
   * Use this with the getInverseTransform method.
   *
   * @return
   */
  com.esri.mo.cs.geom.Transform getTransform();

  /**
   * Sets the size of the Display's buffer.
   * 
   * @param width
   * @param height
   * @param keepAspect
   */
  void setSize(int width, int height, boolean keepAspect);

  /**
   * Sets the size of the Display's buffer.
   * 
   * @param width
   * @param height
   */
  void setSize(int width, int height);

  /**
   * Returns the size of the Display's buffer.
   *
   * @return
   */
  java.awt.Dimension getSize();

  /**
   * Sets the background color of the Display.
   *
   * @param colorToSet
   */
  void setBackground(java.awt.Color colorToSet);

  /**
   * Gets the background color of the Display.
   *
   * @return
   */
  java.awt.Color getBackground();

  /**
   * Sets the Envelope of the Display, which determines the area in world space that is drawn into the
   * Display's buffer.
   *
   * @param envelope
   */
  void setExtent(com.esri.mo.cs.geom.Envelope envelope);

  /**
   * Gets the Envelope of this Display object, which determines the area in
   * world space that is drawn into the display buffer.
   *
   * @return
   */
  com.esri.mo.cs.geom.Envelope getExtent();

  /**
   * Returns the OSBFactory associated with the Display.
   *
   * @return
   */
  OSBFactory getOSBFactory();

  /**
   * Sets the OSBFactory to the indicated OSBFactory.
   *
   * @param factory
   */
  void setOSBFactory(OSBFactory factory);

  /**
   * Draws the current image to the indicated graphics surface.
   *
   * @param graphics
   * @param x
   * @param y
   * @param width
   * @param height
   */
  void draw(java.awt.Graphics graphics, int x, int y, int width, int height);

  /**
   * Sets the Rendering hints for the Display instance. RenderingHints are a collection of device-specific settings
   * that specify output quality for a Graphics context, allowing for trade-offs among rendering speed, color
   * rendering, and anti-aliasing.
   *
   * @param hints
   */
  void setRenderingHints(java.awt.RenderingHints hints);

  /**
   * Returns the Rendering hints for the Display instance. This method may return null.
   * RenderingHints are a collection of device-specific settings that specify output quality for a Graphics context,
   * allowing for trade-offs among rendering speed, color rendering, and anti-aliasing.
   *
   * @return
   */
  java.awt.RenderingHints getRenderingHints();

  /**
   * Returns the DisplayArea objects for this Display
   *
   * @return
   */
  java.util.Iterator getDisplayAreas();

  /**
   * Creates and returns a new DisplayArea across the given Envelope.
   *
   * @param env
   * @return
   */
  DisplayArea createDisplayArea(com.esri.mo.cs.geom.Envelope env);

  /**
   * Return the image.
   * 
   * @return
   */
  java.awt.image.BufferedImage getImage();

}
