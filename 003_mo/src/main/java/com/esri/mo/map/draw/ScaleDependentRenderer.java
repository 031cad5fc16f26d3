package com.esri.mo.map.draw;

import com.esri.mo.map.dpy.DisplayArea;

/**
 * Wraps one Renderer and limits it to a scale range. setRange or the separate setters give the
 * minimum and maximum, and inRange tests a display area or a scale against them. Per the method
 * docs, the layer checks the range only when the wrapped renderer is not null.
 */
public interface ScaleDependentRenderer extends Renderer {

  /**
   * Returns the renderer set. Similar to bean property. Note that the layer
   * will only check the scale range of this renderer if it is not null,
   */
  public Renderer getRenderer();

  /**
   * Sets the renderer set. Similar to bean property. Note that the layer will
   * only check the scale range of this renderer if it is not null,
   */
  public void setRenderer(Renderer renderer);

  /**
   * Returns a boolean with whether the renderer is in the scale range or not.
   */
  public boolean inRange(DisplayArea area);

  /**
   * Returns a boolean with whether the renderer is in the scale range or not.
   */
  public boolean inRange(double scale);

  /**
   * Returns the maximum scale value, similar to bean property.The scale range
   * of this renderer is only checked when the renderer is not null.
   */
  public double getMaximumScale();

  /**
   * Returns the minimum scale value, similar to bean property. The scale range
   * of this renderer is only checked when the renderer is not null.
   */
  public double getMinimumScale();

  /**
   * Sets the maximum scale value for this renderer, as a bean property. The
   * scale range of this renderer is only checked when the renderer is not
   * null.
   */
  public void setMaximumScale(double value);

  /**
   * Sets the minimum scale value for this renderer, as a bean property. The
   * scale range of this renderer is only checked when the renderer is not
   * null.
   */
  public void setMinimumScale(double value);

  /**
   * Sets the minimum and maximum scale values for this renderer. The scale
   * range of this renderer is only checked when the renderer is not null.
   */
  public void setRange(double minimum, double maximum);
}
