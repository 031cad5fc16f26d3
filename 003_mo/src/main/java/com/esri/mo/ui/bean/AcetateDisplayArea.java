/*
 * Adapts an AcetateLayer to the DisplayArea interface so that map layers can draw onto a
 * Graphics2D supplied by the caller. Transforms and the background are fetched from the layer's
 * map on every call. The graphics, clip bounds and world extent are captured by prepare, so
 * getGraphics, getSize, getArea and getExtent return usable values only after prepare has
 * succeeded.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.map.dpy.DisplayArea;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;

final class AcetateDisplayArea
  implements DisplayArea
{
  private final AcetateLayer layer;
  private Rectangle clipBounds;
  private Envelope clipEnvelope;
  /**
   * World-coordinate envelope of the current clip; getArea and getExtent both return it.
   */
  private Envelope extent;
  private Graphics2D graphics;
  
  /**
   * The marker argument is ignored; it only makes this signature differ from the private
   * constructor's.
   */
  AcetateDisplayArea(AcetateLayer layer, AccessMarker marker)
  {
    this(layer);
  }
  
  private AcetateDisplayArea(AcetateLayer layer)
  {
    this.layer = layer;
  }
  
  /**
   * Both are no-ops, because the area holds no buffer of its own and draws straight into the
   * graphics passed to prepare.
   */
  public void clear() {}
  
  public void dispose() {}
  
  public Transform getInverseTransform()
  {
    return AcetateLayer.getMap(this.layer).getPixelToWorldTransform();
  }
  
  public Transform getTransform()
  {
    return AcetateLayer.getMap(this.layer).getWorldToPixelTransform();
  }
  
  public Graphics2D getGraphics()
  {
    return this.graphics;
  }
  
  public Dimension getSize()
  {
    return this.clipBounds.getSize();
  }
  
  public Color getBackground()
  {
    return AcetateLayer.getMap(this.layer).getBackground();
  }
  
  public Envelope getArea()
  {
    return this.extent;
  }
  
  public Envelope getExtent()
  {
    return this.extent;
  }
  
  // Binds the graphics, derives the world extent of its clip and switches it to world coordinates.
  void prepare(Graphics2D graphics)
    throws AcetateLayerException
  {
    // Fails fast when the map, its extent or its pixel-to-world transform is missing, or when its
    // display bounds are empty, since the extent below could not be computed.
    if ((AcetateLayer.getMap(this.layer) == null) || (AcetateLayer.getMap(this.layer).getExtent() == null) || (getInverseTransform() == null) || (AcetateLayer.getMap(this.layer).getDisplayBounds().isEmpty())) {
      throw new AcetateLayerException(this.layer, null);
    }
    this.graphics = graphics;
    // The clip is read before the transform below is applied, because Graphics2D reports the clip
    // in its current user space; read afterwards, it would already be in world units.
    this.clipBounds = graphics.getClipBounds();
    this.clipEnvelope = new Envelope(this.clipBounds);
    this.extent = getInverseTransform().transform(this.clipEnvelope);
    this.graphics.transform(getTransform().toAffine());
  }
}
