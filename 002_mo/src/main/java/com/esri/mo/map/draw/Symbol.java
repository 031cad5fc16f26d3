package com.esri.mo.map.draw;

import com.esri.mo.cs.geom.FeatureGeometry;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.Graphics2D;
import java.io.IOException;

/** Tool to draw spatial objects. */
public interface Symbol extends Cloneable
{
  /** Method to draw input geometry.*/
  public void   draw(FeatureGeometry geometry, Graphics2D gc,Object obj);   
  /** Method to set the Renderer to which this symbol belongs.*/  
  public void   setRenderer(Renderer renderer);
  /** Method to get the Renderer to which this symbol belongs. */  
  public Renderer  getRenderer();
  /** Operation to serialize values of this object to AXL. */
  public ElementNode  toAXL(XmlDocument doc) throws IOException;
  /** Operation to assign values to this object from an AXL node.*/
  public void   fromAXL(ElementNode nodeElement) throws IOException;
  /**Method to clone symbol.*/
  public Object clone();
  /**Method to set transparance of symbol.*/
  public void   setTransparency(double opaqueness);
  /**Method to get transparance value of symbol.*/
  public double getTransparency();
  /**Method to set antialiasing for symbol.*/
  public void   setAntialiasing(boolean useIt);
  /**Method to get antialising.*/
  public boolean getAntialiasing();
  /**
   * Reports whether this symbol draws with any transparency; callers may use it to choose a
   * compositing path.
   */
  public boolean hasTransparency();

  /**
   * Number of attribute fields this symbol reads per feature; the values arrive through the obj
   * argument of draw.
   */
  public int getFieldCount();

  /**
   * Name of the attribute field at index i, for i from 0 up to getFieldCount() minus one.
   */
  public String getFieldName(int i);
}
