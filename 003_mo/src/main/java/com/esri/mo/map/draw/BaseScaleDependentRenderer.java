/*
 * Renderer wrapper that passes drawing to an inner renderer only while the current scale lies
 * within an inclusive band, 0 to Double.MAX_VALUE by default. It reads the band from an AXL
 * SCALEDEPENDENTRENDERER element and writes the band and inner renderer to one, converting scales
 * with the layer's map unit. It reports no legend or swatch of its own and takes its query fields
 * from the inner renderer. setLayer passes the layer down when an inner renderer is present.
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

public class BaseScaleDependentRenderer
  extends BaseRenderer
  implements ScaleDependentRenderer
{
  private double maxScale = Double.MAX_VALUE;
  private double minScale = 0.0D;
  private Renderer renderer;
  
  public void drawSwatch(Graphics2D graphics, Feature feature, int width, int height) {}
  
  public void fromAXL(ElementNode node)
    throws IOException
  {}
  
  public void fromAXL(ElementNode node, int units)
    throws IOException
  {
    // units tells Units.parseScale how to read the scale text in the element's attributes.
    if (!(node instanceof ScaleDependentRendererElement)) {
      throw new IllegalArgumentException();
    }
    ScaleDependentRendererElement element = (ScaleDependentRendererElement)node;
    
    double minimum;
    // An empty lower attribute means no minimum, and any parse failure becomes an IOException
    // without a message.
    if (Util.isEmptyAttribute(element.getLower())) {
      minimum = 0.0D;
    } else {
      try {
        minimum = Units.parseScale(element.getLower(), units);
      } catch (Exception e) {
        throw new IOException();
      }
    }
     
    double maximum;
    if (Util.isEmptyAttribute(element.getUpper())) {
      maximum = Double.MAX_VALUE;
    } else {
      try {
        maximum = Units.parseScale(element.getUpper(), units);
      } catch (Exception e) {
        throw new IOException();
      }
    }
     
    // A negative minimum, or a maximum of zero or less, falls back to the layer's own limit; for
    // example, an upper of 0 takes the layer's maximum scale. This needs a layer set first. A
    // minimum of exactly 0 is kept.
    if (minimum < 0.0D) {
      minimum = getLayer().getMinimumScale();
    }
    if (maximum <= 0.0D) {
      maximum = getLayer().getMaximumScale();
    }
    setMinimumScale(minimum);
    setMaximumScale(maximum);
  }
  
  public ElementNode toAXL(XmlDocument document)
    throws IOException
  {
    if (document == null) {
      throw new IllegalArgumentException();
    }
    // The cast relies on the document mapping this tag to ScaleDependentRendererElement.
    ScaleDependentRendererElement element = 
      (ScaleDependentRendererElement)document.createElement("SCALEDEPENDENTRENDERER");
    if (element == null) {
      throw new IncompleteDictionaryException();
    }
    // Needs the layer, its layerset and the display manager. The map unit turns the internal
    // scales into the cartographic scales that get written.
    int mapUnit = getLayer().getLayerset().getDisplayManager().getMapUnit();
    
    // An inner renderer must be set, or this call fails before the null check below.
    element.setRenderer(
      (RendererElement)getRenderer().toAXL(document));
    
    element.setLower(
      Units.convertMapScaleToCartScale(getMinimumScale(), mapUnit));
    element.setUpper(
      Units.convertMapScaleToCartScale(getMaximumScale(), mapUnit));
    // Rejects an inner renderer that produced no element, even though the scale attributes have
    // already been written.
    if (element.getRenderer() == null) {
      throw new IOException();
    }
    return element;
  }
  
  public Feature getLegendSwatchFeature(int index)
  {
    return null;
  }
  
  public LegendClass getLegendClass(int index)
  {
    return null;
  }
  
  public int getLegendClassCount()
  {
    return 0;
  }
  
  public String getLegendSubtitle()
  {
    return null;
  }
  
  public Fields getQueryFields()
  {
    // Needs an inner renderer to be set.
    return getRenderer().getQueryFields();
  }
  
  public double getMaximumScale()
  {
    return maxScale;
  }
  
  public double getMinimumScale()
  {
    return minScale;
  }
  
  public void setMaximumScale(double scale)
  {
    // Neither scale setter checks the other, so a minimum of 100 with a maximum of 50 is accepted
    // and then no scale is in range.
    if (scale < 0.0D) {
      throw new IllegalArgumentException();
    }
    maxScale = scale;
  }
  
  public void setMinimumScale(double scale)
  {
    if (scale < 0.0D) {
      throw new IllegalArgumentException();
    }
    minScale = scale;
  }
  
  public void setRange(double minimum, double maximum)
  {
    setMinimumScale(minimum);
    setMaximumScale(maximum);
  }
  
  public void setLayer(FeatureLayer layer)
  {
    // The layer goes to the inner renderer only if one is already set, and setRenderer does not
    // forward it, so set the renderer before the layer.
    super.setLayer(layer);
    if (getRenderer() == null) {
      return;
    }
    getRenderer().setLayer(getLayer());
  }
  
  public Renderer getRenderer()
  {
    return renderer;
  }
  
  public void setRenderer(Renderer value)
  {
    if (value == null) {
      throw new IllegalArgumentException();
    }
    renderer = value;
  }
  
  public boolean inRange(DisplayArea area)
  {
    double scale = 
      area.getInverseTransform().getScale();
    return inRange(scale);
  }
  
  public boolean inRange(double scale)
  {
    // Both ends are inclusive: with a band of 1000 to 50000, the scales 1000 and 50000 pass and
    // 999 fails.
    return (minScale <= scale) && (scale <= maxScale);
  }
  
  public void drawCursor(Graphics2D graphics, Cursor cursor, int drawMode)
    throws InterruptedException
  {
    try
    {
      // The current scale is the x scale of the inverse graphics transform, so a transform scaling
      // by 0.01 gives 100. Out-of-range scales draw nothing.
      if (inRange(
        graphics.getTransform().createInverse().getScaleX())) {
        getRenderer().drawCursor(graphics, cursor, drawMode);
      }
    }
    catch (NoninvertibleTransformException e)
    {
      // A singular graphics transform is reported as IllegalArgumentException.
      throw new IllegalArgumentException();
    }
  }
  
  public Object clone()
  {
    // The copy gets a cloned inner renderer and the same band but no layer, and it needs an inner
    // renderer set on this instance.
    BaseScaleDependentRenderer copy = new BaseScaleDependentRenderer();
    copy.setRange(getMinimumScale(), getMaximumScale());
    copy.setRenderer(
      (Renderer)getRenderer().clone());
    return copy;
  }
}
