package com.esri.mo.map.dpy;

import com.esri.mo.cs.geom.Transform;
import com.esri.mo.data.feat.DataID;
import com.esri.mo.data.feat.Identifiable;
import com.esri.mo.data.feat.MapData;

/**
 * <p>The Element interface exposes the base functionality of an element, or 
 * parent, of what a GraphicsLayer displays. Most implementations will likely use 
 * BaseElement.</p>
 * <p>Elements can be widely different types of geometries such as an Envelope, 
 * LineString, or Annotation. 
 * The implementation of this interface can hold on to other objects like Symbols, 
 * and provide other metadata. Elements as Map content are managed by the 
 * GraphicsLayer object.
 * 
 * @see com.esri.mo.map.dpy.BaseElement
 * @see com.esri.mo.map.draw.Symbol
 *
 */
public interface Element extends Cloneable, Identifiable, MapData
{
  /**
   * Clones the Element so that another instance of the Element exists.
   *
   * @return
   */
  Object clone();

  /**
   * Sets the GraphicsLayer for the Element. This value can be null.
   *
   * @param graphicsLayer
   */
  void setLayer(GraphicsLayer graphicsLayer);

  /**
   * Sets the DataID for the Element.
   *
   * @param dataID
   */
  void setDataID(DataID dataID);

  /**
   * Draws the Element according to the Symbols settings, such as fill color, outline,
   * thickness and other related Symbol properties.
   */
  void draw(java.awt.Graphics2D graphics, com.esri.mo.map.draw.Symbol symbol, int position);

  /**
   * Invalides the Element. Call this when the geometry of an Element has changed.
   *
   */
  void invalidate();

  /**
   * Transforms (scales, rotates, and/or translates) the shape according to the indicated
   * coordinate transform.
   *
   * @param coordinateTransform The coordinate transform to use to transform this shape.
   */
  void transform(Transform coordinateTransform);

  /**
   * Moves this Element by the specified displacement values.
   *
   * @param deltaX The x value to move.
   * @param deltaY The y value to move
   */
  void move(double deltaX, double deltaY);
}
