/*
 * Wraps another renderer and lets it draw only when the current scale lies within a minimum and
 * maximum scale. setLayer passes the layer on to the wrapped renderer, and query fields come from
 * it. toAXL and fromAXL convert the range between map scale and cartographic scale, using a unit
 * from the display manager or the caller. Legend methods report no classes.
 */
package com.esri.mo.map.draw;

import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.map.RendererElement;
import com.esri.mo.axl.map.ScaleDependentRendererElement;
import com.esri.mo.axl.map.Util;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.map.dpy.DisplayArea;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.util.Units;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.Graphics2D;
import java.awt.geom.NoninvertibleTransformException;
import java.io.IOException;

public class BaseScaleDependentRenderer extends BaseRenderer implements ScaleDependentRenderer
{
  private Renderer renderer;
  /**
   * With these defaults inRange is true for every non-negative scale until a range is set.
   */
  private double minimumScale = 0.0, maximumScale = Double.MAX_VALUE;
  
  public BaseScaleDependentRenderer ()
  {
  }
  
  /**
   * Copies the wrapped renderer and the scale range; the layer is not carried over, and a
   * missing renderer throws NullPointerException.
   */
  public Object clone ()
  {
    BaseScaleDependentRenderer renderer = new BaseScaleDependentRenderer();
    renderer.setRange(getMinimumScale(), getMaximumScale());
    renderer.setRenderer((Renderer)this.getRenderer().clone());
    return renderer;
  }
  
  /**
   * Draws the whole cursor with the wrapped renderer when the current scale is within range.
   */
  public void drawCursor (Graphics2D g, Cursor recset, int which) throws InterruptedException
  {
    try{
         // The scale is the x scale factor of the inverse of the Graphics transform: a transform
         // scale of 0.5 gives 2.0, which is drawn only if min <= 2.0 <= max. A non-invertible
         // transform is rejected with IllegalArgumentException.
         if (inRange(g.getTransform().createInverse().getScaleX()))
    this.getRenderer().drawCursor(g,recset,which);
    } 
    catch( NoninvertibleTransformException e )
    {
    throw new IllegalArgumentException();
    }
}
  
  /**
   * Both ends inclusive.
   */
  public boolean inRange (double scale)
  {
    return minimumScale <= scale && scale <= maximumScale;
  }
  
  public boolean inRange (DisplayArea display)
  {
    return inRange(display.getInverseTransform().getScale());
  }
  
  public void setRenderer (Renderer renderer)
  {
    if (renderer == null) throw new IllegalArgumentException();
    this.renderer = renderer;
  }
  
  public Renderer getRenderer ()
  {
    return renderer;
  }
  
  /**
   * Passing the layer down lets the wrapped renderer search the same layer and check the same
   * cancellation.
   */
  public void setLayer (FeatureLayer featureLayer)
  {
    super.setLayer(featureLayer);
    if (this.getRenderer() != null)
      this.getRenderer().setLayer(this.getLayer());
  }
  
  /**
   * Bounds are only checked for sign, not for order; a minimum above the maximum makes inRange
   * false for every scale.
   */
  public void setRange (double a, double b)
  {
    this.setMinimumScale(a);
    this.setMaximumScale(b);
  }
  
  public void setMinimumScale (double a)
  {
    if (a < 0) throw new IllegalArgumentException();
    minimumScale = a;
  }
  
  public void setMaximumScale (double b)
  {
    if (b < 0) throw new IllegalArgumentException();
    maximumScale = b;
  }
  
  public double getMinimumScale ()
  {
    return minimumScale;
  }
  
  public double getMaximumScale ()
  {
    return maximumScale;
  }
  
  /**
   * Throws NullPointerException until a renderer is set.
   */
  public Fields getQueryFields ()
  {
    return this.getRenderer().getQueryFields();
  }
  
  public String getLegendSubtitle ()
  {
    return null;
  }
  
  public int getLegendClassCount ()
  {
    return 0;
  }
  
  public LegendClass getLegendClass (int index)
  {
    return null;
  }
  
  public Feature getLegendSwatchFeature (int index)
  {
    return null;
  }
  
  public void drawSwatch (Graphics2D g, Feature feat, int w, int h)
  {
  }
  
  /**
   * Needs the layer, its layerset and its display manager for the map unit. It throws
   * IncompleteDictionaryException if the document cannot create the element. It throws IOException
   * if the wrapped renderer yields no element.
   */
  public ElementNode toAXL (XmlDocument document) throws IOException
  {
    if (document == null) throw new IllegalArgumentException();
    ScaleDependentRendererElement element = (ScaleDependentRendererElement)document.createElement("SCALEDEPENDENTRENDERER");
    if (element == null) throw new IncompleteDictionaryException();
    int unit = this.getLayer().getLayerset().getDisplayManager().getMapUnit();
    element.setRenderer((RendererElement)getRenderer().toAXL(document));
    element.setLower(Units.convertMapScaleToCartScale(getMinimumScale(),unit));
    element.setUpper(Units.convertMapScaleToCartScale(getMaximumScale(),unit));
    if (element.getRenderer() == null) throw new IOException();
    return element;
  }
  
  /**
   * Without a unit nothing is read; the two-argument form does the parsing.
   */
  public void fromAXL (ElementNode node) throws IOException
  {
  }
  
  /**
   * Only the scale range is read; the wrapped renderer is left as it is. Any other node type
   * throws IllegalArgumentException.
   */
  public void fromAXL (ElementNode node, int unit) throws IOException
  {
    boolean flag = BaseSymbol.controlFlag;
    if (node instanceof ScaleDependentRendererElement)
    {
      ScaleDependentRendererElement element = (ScaleDependentRendererElement)node;
      double a,b;
      parseLower:
      {
        // An empty lower bound means 0.0 and an empty upper bound means Double.MAX_VALUE. With
        // BaseSymbol.controlFlag false the labelled break skips parsing; any parse error becomes
        // IOException.
        if (Util.isEmptyAttribute(element.getLower()))
        {
          a = 0.0;
          if (!flag) break parseLower;
        }
        try { a = Units.parseScale(element.getLower(),unit); } catch (Exception e) { throw new IOException(); }
      }
      parseUpper:
      {
        if (Util.isEmptyAttribute(element.getUpper()))
        {
          b = Double.MAX_VALUE;
          if (!flag) break parseUpper;
        }
        try { b = Units.parseScale(element.getUpper(),unit); } catch (Exception e) { throw new IOException(); }
      }
      // A negative minimum or non-positive maximum falls back to the layer's own scale limits.
      if (a < 0) a = this.getLayer().getMinimumScale();
      if (b <= 0) b = this.getLayer().getMaximumScale();
      setMinimumScale(a);
      setMaximumScale(b);
      if (!flag) return;
    }
    throw new IllegalArgumentException();
  }
  
}
