/*
 * Base for renderers that draw a feature layer. draw picks a cursor for the requested pass and, if
 * it has rows, hands it to drawCursor. drawCursor calls drawFeature for each feature; drawFeature
 * does nothing here. The layer set through setLayer feeds both the searches and checkCancelled.
 * drawSymbolForSwatch draws one symbol into a small w-by-h legend box.
 */
package com.esri.mo.map.draw;

import com.esri.mo.cs.geom.BasePath;
import com.esri.mo.cs.geom.BasePointsArray;
import com.esri.mo.cs.geom.BasePolyline;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.Point;
import com.esri.mo.data.feat.BaseFeature;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.dpy.Layer;
import com.esri.mo.util.MessageCentre;

import java.awt.Dimension;
import java.awt.Graphics2D;

public abstract class BaseRenderer implements Renderer
{
  private FeatureLayer layer;

  /**
   * Feature and label passes search the whole layer, while the selection pass searches only the
   * selection set; a missing selection set or an unknown pass draws nothing.
   */
  public void draw (Graphics2D g2d, QueryFilter filter, int which) throws InterruptedException
  {
    if (g2d == null || filter == null) throw new IllegalArgumentException();
    InterruptedException ie = null;
    Cursor rec = null;
    try
    {
      switch (which)
      {
        case Layer.DRAW_FEATURE:  rec = this.getLayer().search(filter); break;
        case Layer.DRAW_SELECT:  SelectionSet selset = this.getLayer().getSelectionSet();
                 if (selset != null) rec = selset.search(filter);
                 break;
        case Layer.DRAW_LABEL:  rec = this.getLayer().search(filter); break;
        default: break;
      }
      // An empty cursor is disposed at once; a cursor still held when the try ends is disposed
      // after it, so each cursor is disposed once.
      if (rec != null)
        if (rec.hasMore())
        {
          this.drawCursor(g2d,rec,which);
          if (BaseSymbol.controlFlag)
          {
            rec.dispose();
            rec = null;
          }
        }
        else
        {
          rec.dispose();
          rec = null;
        }
    }
    catch(InterruptedException je) { ie = je; }
    catch(Exception e)
    {
      MessageCentre.get().log(this,e);
      ie = new InterruptedException();
    }
    if (rec != null)
      rec.dispose();
    if (ie != null)
      throw ie;
  }

  /**
   * Shallow copy that shares the layer; returns null if cloning is refused.
   */
  public Object clone ()
  {
    Object obj = null;
    try
    {
      obj = super.clone();
    }
    catch(CloneNotSupportedException ce)
    {
    }
    return obj;
  }

  public void setLayer (FeatureLayer featureLayer)
  {
    layer = featureLayer;
  }

  public FeatureLayer getLayer ()
  {
    return layer;
  }

  /**
   * Checks hasMore before each next() and checks for cancellation before every feature, so a
   * cancelled display stops between features with InterruptedException.
   */
  public void drawCursor (Graphics2D g2d, Cursor rec, int which) throws InterruptedException
  {
      boolean needFeature = (BaseSymbol.controlFlag)?false:true;
      while (true)
      {
          if (needFeature)
          {
              if (!rec.hasMore())
                  return;
              needFeature = false;
              continue;
          }
          checkCancelled();
          Feature entity = (Feature) rec.next();
          drawFeature(g2d,entity,which);
          needFeature = true;
      }
  }

  public void drawFeature (Graphics2D g2d, Feature entity, int which) throws InterruptedException
  {
  }

  /**
   * Any null link in the layer, layerset, display manager chain means drawing cannot be cancelled.
   */
  protected synchronized void checkCancelled () throws InterruptedException
  {
    if (this.getLayer() != null)
      if (this.getLayer().getLayerset() != null)
        if (this.getLayer().getLayerset().getDisplayManager() != null)
          if (this.getLayer().getLayerset().getDisplayManager().isCancelled()) throw new InterruptedException();
  }

  /**
   * Builds an attribute-less feature carrying the shape field plus this renderer's query fields,
   * for use as a legend sample.
   */
  protected BaseFeature getSampleFeature ()
  {
    BaseFeature feature = new BaseFeature();
    BaseFields fields = new BaseFields();
    fields.addField(Field.ShapeField);
    fields.addFields(this.getQueryFields());
    feature.setFields(fields);
    return feature;
  }

  public Dimension getMaximumSymbolSize ()
  {
    return new Dimension(0,0);
  }

  /**
   * Works on a clone, so the size limits below do not alter the caller's symbol. Markers are drawn
   * at the box centre, lines along a zigzag, and fills over the whole box. With
   * BaseSymbol.controlFlag false the first matching branch draws and returns.
   */
  protected void drawSymbolForSwatch (Graphics2D g2d, Symbol symbol, int w, int h)
  {
    boolean flag = BaseSymbol.controlFlag;
    if (symbol == null) return;
    symbol = (Symbol)symbol.clone();
    Point pt0 = new Point(0.5*w, 0.5*h);
    double wd = w, hd = h;
    // For w=20, h=10 the zigzag runs through (0,9), (9,3), (11,7), (19,0): from bottom-left to
    // top-right.
    double [] x = new double[] {0, wd*0.45, wd*0.55, wd-1};
    double [] y = new double[] {hd-1, hd*0.3, hd*0.7, 0};
    com.esri.mo.cs.geom.BasePointsArray pa = new com.esri.mo.cs.geom.BasePointsArray(x,y);
    com.esri.mo.cs.geom.BasePath path = new com.esri.mo.cs.geom.BasePath(pa);
    com.esri.mo.cs.geom.BasePolyline polyline = new com.esri.mo.cs.geom.BasePolyline(1);
    polyline.setPath(path,0);
    com.esri.mo.cs.geom.Envelope polygon = new com.esri.mo.cs.geom.Envelope(0.0,0.0,w-1,h-1);
    if (symbol instanceof SimpleMarkerSymbol){
      SimpleMarkerSymbol s = (SimpleMarkerSymbol) symbol;
      // Marker width is clamped to 2..w.
      if (s.getWidth() > w)
      {
        s.setWidth(w);
      }
      if (s.getWidth() < 2.0) s.setWidth(2.0);
      s.draw(pt0,g2d,null);
      if (!flag) return;
    }
    if (symbol instanceof TrueTypeMarkerSymbol)
    {
      TrueTypeMarkerSymbol s = (TrueTypeMarkerSymbol) symbol;
      ArcFont f = (ArcFont)s.getFont();
      if (f.getSize() > h)
        s.setFont(new ArcFont(f.getName(),f.getStyle(),h));
      s.draw(pt0,g2d,null);
      if (!flag) return;
    }
    if (symbol instanceof RasterMarkerSymbol)
    {
      RasterMarkerSymbol s = (RasterMarkerSymbol) symbol;
      int sx = s.getSizeX();
      // A non-positive or oversized raster size is replaced by the box size, and the hot spot is
      // moved to the centre.
      if (sx <= 0 || sx > w) s.setSizeX(w);
      int sy = s.getSizeY();
      if (sy <= 0 || sy > h) s.setSizeY(h);
      s.setHotSpotX(w/2);
      s.setHotSpotY(h/2);
      s.draw(pt0,g2d,null);
      if (!flag) return;
    }
    // Polygon symbols are excluded here so that they are drawn into the envelope further down.
    if (symbol instanceof SimpleLineSymbol && !(symbol instanceof SimplePolygonSymbol))
    {
      ((SimpleLineSymbol)symbol).draw(polyline,g2d,null);
      if (!flag) return;
    }
    if (symbol instanceof HashLineSymbol)
    {
      HashLineSymbol s = (HashLineSymbol) symbol;
      // Line and tick thickness are capped at w/4 using integer division, e.g. 2 for w=10.
      if (s.getLineThickness() > w/4)
      {
        s.setLineThickness(w/4);
        s.setTickThickness(w/4);
      }
      s.draw(polyline,g2d,null);
      if (!flag) return;
    }
    if (symbol instanceof SimpleFillSymbol)
    {
      ((SimpleFillSymbol)symbol).draw(polygon,g2d,null);
      if (!flag) return;
    }
    if (symbol instanceof SimplePolygonSymbol)
    {
      ((SimplePolygonSymbol)symbol).draw(polygon,g2d,null);
      if (!flag) return;
    }
    if (symbol instanceof RasterFillSymbol)
    {
      ((RasterFillSymbol)symbol).draw(polygon,g2d,null);
      if (!flag) return;
    }
    if (symbol instanceof GradientFillSymbol)
      ((GradientFillSymbol)symbol).draw(polygon,g2d,null);
  }

}
