package com.esri.mo.map.dpy;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.map.draw.Symbol;

import java.awt.Graphics2D;

/**
 * <p>BaseRectangleElement is a base class for an Element with one Coordinate Envelope (rectangle).
 * <p>BaseRectangleElement as Map content is managed by the {@link GraphicsLayer} object, which
 * is managed by the {@link Layerset}. Refer to the {@link Symbol} class for more information.</p>
 *
 */
public class BaseRectangleElement extends BaseElement
{

  /**
   * <p>Transforms (scale, rotate, and/or translate) the shape according to the indicated Transform (AffineTransform).
   * This operation is not supported and always throws NotImplementedException.</p>
   * 
   * @param transform The sythesized AffineTransform used to transform this shape.
   *
   */
  public void transform(Transform transform)
  {
    throw new com.esri.mo.cs.geom.NotImplementedException();
  }

  /**
   * Moves this Envelope by the specified displacement values.
   * 
   * @param deltaX The x value to move
   * @param deltaY The y value to move
   * @see com.esri.mo.map.dpy.Element#move
   *
   */
  public void move(double deltaX, double deltaY)
  {
    // Moves the stored envelope in place. invalidate must follow so that anything drawn from the
    // old position is refreshed.
    envelope.translate(deltaX, deltaY);
    invalidate();
  }

  /**
   * Gets this envelope geometry.
   * 
   * @return envelope
   * @see com.esri.mo.map.dpy.Element#getEnvelope
   *
   */
  public Envelope getEnvelope()
  {
    return envelope.getEnvelope();
  }

  /**
   * Draws the Envelope according to the indicated Symbols settings, such as fill color, outline, 
   * thickness and other related Symbol properties.
   * 
   * @param graphics The Graphics context used for drawing including an AffineTransform for the transform.
   * @param symbol The Symbol this Element should use when drawing, replacing the GraphicsLayers Symbol.
   * @param position Not used by this element.
   * @see com.esri.mo.map.dpy.Element#draw
   *
   */
  public void draw(Graphics2D graphics, Symbol symbol, int position)
  {
    // Position is ignored, so this draws exactly like the two-argument overload.
    symbol.draw(envelope, graphics, null);
  }

  /**
   * Draws the Feature according to the indicated Symbols settings, such as fill color, outline, 
   * thickness and other related Symbol properties.
   * 
   * @param graphics The Graphics context used for drawing including AffineTransform for the Transform.
   * @param symbol The Symbol for this Element to use when drawing, replacing the GraphicsLayers Symbol.
   * @see com.esri.mo.map.dpy.Element#draw
   *
   */
  public void draw(Graphics2D graphics, Symbol symbol)
  {
    symbol.draw(envelope, graphics, null);
  }

  /**
   * Gets the FeatureGeometry object associated with this Element. For a BaseRectangleElement, this will be the Envelope.
   *  
   * @return Envelope.
   * @see com.esri.mo.map.dpy.Element#getGeometry
   *
   */
  public FeatureGeometry getGeometry()
  {
    // Returns the field itself, not the result of getEnvelope. Changes made through it alter this
    // element without calling invalidate.
    return envelope;
  }

  /**
   * Creates a BaseRectangleElement object using the indicated Envelope.
   * 
   * @param newEnvelope 
   *
   */
  public BaseRectangleElement(Envelope newEnvelope)
  {
    super();
    // Stores the result of getEnvelope(), not the argument itself. A null argument throws a
    // NullPointerException.
    envelope = newEnvelope.getEnvelope();
  }
  
  /**
   * Creates a BaseRectangleElement object.
   */
  public BaseRectangleElement()
  {
    super();
    // Starts from a default Envelope so move, draw and getGeometry always have a geometry to work
    // on.
    envelope = new Envelope();
  }

  private Envelope envelope;
}
