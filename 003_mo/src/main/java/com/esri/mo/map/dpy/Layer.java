package com.esri.mo.map.dpy;

import com.esri.mo.cs.geom.Envelope;

import java.awt.Dimension;

/**
 * The Layer class is the interface used by each Layer in a layerset to be
 * drawn on the Screen, and uses a Display for the Draw operation. This 
 * interface must be implemented completely.
 * 
 * @see com.esri.mo.map.dpy.BaseLayer
 */
public interface Layer
{
  /**
   * drawType values for draw, drawWithinScale, setNeedsRedraw and getNeedsRedraw: features,
   * selection or labels.
   */
  public static final int DRAW_FEATURE = 0;

  public static final int DRAW_SELECT = 1;

  public static final int DRAW_LABEL = 2;

  /**
   * Together with DEFAULT_MAXSCALE, this is the range clearScales restores. It covers every
   * non-negative scale, so a cleared layer is never out of scale range.
   */
  public static final double DEFAULT_MINSCALE = 0;

  public static final double DEFAULT_MAXSCALE = Double.MAX_VALUE;

  /**
   * redrawType values passed to setNeedsRedraw and returned by getNeedsRedraw, from no redraw up
   * to a full redraw.
   */
  public static final int REDRAW_NONE = 0;

  public static final int REDRAW_PARTIAL = 1;

  public static final int REDRAW_FULL = 2;


  /**
   * Sets the Id for this Layer.
   *
   * @param layerId
   */
  public void setId(String layerId);

  /**
   * Gets the Id for this Layer.
   *
   * @return
   */
  public String getId();

  /**
   * Gets the current Layer capabilities instance for this Layer instance. Capabilities describe operations
   * that are available for the Layer.
   *
   * @return
   */
  LayerCapabilities getCapabilities();

  /**
   * Gets the size of the map Display object.
   *
   * @return
   */
  Dimension getMapSize();

  /**
   * Gets the scale of the map Display object.
   *
   * @return
   */
  double getMapScale();

  /**
   * Removes an extension using the indicated name.
   *
   * @param name
   */
  void removeExtension(String name);

  /**
   * Sets an extension into the Layer.
   *
   * @param extension
   */
  void setExtension(LayerExtension extension);

  /**
   * Returns a layer extension based on the indicated name.
   *
   * @param name
   * @return
   */
  LayerExtension getExtension(String name);

  /**
   * Retrieves the names for the layer extensions.
   *
   * @return
   */
  String[] getExtensionIDs();

  /**
   * Returns whether there is an extension with the indicated name.
   *
   * @param name
   * @return
   */
  boolean hasExtension(String name);

  /**
   * Whether or not the Layer is shown.
   *
   * @return
   */
  boolean isShown();

  /**
   * Whether the Layer is out of the specified scale range. The minimum and maximum scale
   * range limit determine the range. Returns
   * true if the Layer is out of the specified scale range; otherwise, false is returned.
   *
   * @param scale
   * @return
   */
  boolean isOutOfScaleRange(double scale);

  /**
   * Removes the scales set on the Layer. Resets the minimum and maximum scale range to the default
   * minimum scale and default maximum scale, respectively.
   *
   */
  void clearScales();

  /**
   * Gets the minimum (closet) scale of the scale range.
   *
   * @return
   */
  double getMinimumScale();

  /**
   * Sets the minimum scale of the scale range on the Layer. Use the clearScales to reset
   * the scale range to the default.
   *
   * @param minimumScale
   */
  void setMinimumScale(double minimumScale);


  /**
   * Gets the maximum (farthest away) scale of the scale range.
   *
   * @return
   */
  double getMaximumScale();

  /**
   * Sets the maximum scale of the scale range. Use the clearScales to reset
   * the scale range to the default.
   *
   * @param maximumScale
   */
  void setMaximumScale(double maximumScale);

  /**
   * Returns the Envelope of this Layer.
   *
   * @return
   */
  Envelope getExtent();

  /**
   * Returns the map tip text for the specified Envelope, as appropriate.
   *
   * @param envelope
   * @return
   */
  String getMapTipText(Envelope envelope);

  /**
   * Signals to the Displayer that the layer needs to be redrawn either partially or fully.
   *
   * @param redrawType
   */
  void setNeedsRedraw(int redrawType);

  /**
   * Signals the Layer has been changed and needs to be redrawn.
   *
   * @param redrawType
   * @param drawType
   */
  void setNeedsRedraw(int redrawType, int drawType);

  /**
   * Returns whether this Layer needs to be redrawn.
   *
   * @param drawType
   * @return
   */
  int getNeedsRedraw(int drawType);

  /**
   * Sets the name of this Layer.
   *
   * @param layerName
   */
  void setName(String layerName);

  /**
   * Gets the name of this Layer.
   *
   * @return
   */
  String getName();

  /**
   * Sets the optional Metadata information for the Layer.
   *
   * @param info
   */
  void setLayerInfo(LayerInfo info);

  /**
   * Returns the optional LayerInfo Metadata information for the Layer.
   *
   * @return
   */
  LayerInfo getLayerInfo();

  /**
   * Gets the Layerset that contains this Layer instance, or null if this Layer is not contained in a Layerset.
   *
   * @return
   */
  Layerset getLayerset();

  /**
   * Gets the owning or parent layer. Null is returned if the Layer doesn't reside in a
   * GroupLayer.
   *
   * @return
   */
  GroupLayer getParent();

  /**
   * Sets the parent or owning layer for this Layer instance.
   *
   * @param layer
   */
  void setParent(GroupLayer layer);

  /**
   * Returns the visibility of the Layer.
   * 
   * @return
   */
  boolean isVisible();

  /**
   * Makes the Layer visible or not.
   *
   * @param isVisible
   */
  void setVisible(boolean isVisible);


  /**
   * Sets the LayerSource for the Layer.
   *
   * @param layerSource
   */
  void setLayerSource(LayerSource layerSource);

  /**
   * Returns the LayerSource for the Layer.
   *
   * @return
   */
  LayerSource getLayerSource();
  

  /**
   * Draws the Layer in the specified DisplayArea and within the minimum and 
   * maximum scale range. You may interrupt the drawing of this Layer by throwing 
   * an InterruptedException when you determine the drawing operation must end.
   * 
   * @param displayArea
   * @param drawType
   * @throws InterruptedException
   */
  void drawWithinScale(DisplayArea displayArea, int drawType) throws InterruptedException;

  /**
   * Draws the Layer in the specified DisplayArea, regardless of the minimum and maximum scale range. 
   * You may interrupt the drawing of this Layer by throwing an InterruptedException when you determine 
   * the drawing operation must end.
   * 
   * @param displayArea
   * @param drawType
   * @throws InterruptedException
   */
  void draw(DisplayArea displayArea, int drawType) throws InterruptedException;

}
