package com.esri.mo.map.draw;

import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.map.dpy.FeatureLayer;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.io.IOException;

/**
 * Specifies the interface definition for Renderer objects. Renderers are used
 * by FeatureLayers to display data. The Renderers encapsulate the
 * styling/theming information that dictates how the displayed data appears.
 */

public interface Renderer extends LegendInfo, Cloneable {

  /**
   * Requests all the fields that need to be queried in order to process the
   * <code>Renderer</code>.
   * 
   * @return The fields needed from the <code>FeatureClass</code> to process
   *         the <code>Renderer</code>.
   */
  public Fields getQueryFields();

  /**
   * Returns the maximum size (bounds) of the symbols for this renderer,
   * enabling valid resizing of the selection symbols.
   */
  public Dimension getMaximumSymbolSize();

  /**
   * Draws a <code>Feature</code> in the specified graphic context. If the
   * renderer gets multiple passes, pass "0" is when only line symbols and
   * fills are requested and pass "1" is for text.
   * 
   * @param g
   *          The <code>Graphics2D</code> in which to draw the feature.
   * @param feature
   *          The <code>Feature</code> to draw.
   * @param pass
   *          The one of the two passes, where 0 draws any vector symbology
   *          such as lines, which should lie "under" any text labels, and 1
   *          then draws any text labels on top of the vector symbology.
   * @exception InterruptedException
   *              An interruption must be propagated to the calling Renderer's
   *              run method.
   */
  public void drawFeature(Graphics2D g, Feature feature, int pass)
      throws InterruptedException;

  /**
   * Draws the elements of the cursor. The cursor specifies what to draw. If
   * the renderer gets multiple passes, pass "0" is when only line symbols and
   * fills are requested and pass "1" is for text.
   * 
   * @param g
   *          The <code>Graphics2D</code> in which to draw the elements in the
   *          cursor.
   * @param cursor
   *          The <code>Cursor</code> that controls which elements to draw.
   * @param pass
   *          The one of the two passes, where 0 draws any vector symbology
   *          such as lines, which should lie "under" any text labels, and 1
   *          then draws any text labels on top of the vector symbology.
   * @exception InterruptedException
   *              An interruption must be propagated to the calling Renderer's
   *              run method.
   */
  public void drawCursor(Graphics2D g, Cursor cursor, int pass)
      throws InterruptedException;

  /**
   * Uses the <code>QueryFilter</code> to create the Cursor that contains
   * elements the Renderer needs to draw. If the renderer gets multiple passes,
   * pass "0" is when only line symbols and fills are requested and pass "1" is
   * for text.
   * 
   * @param g
   *          The <code>Graphics2D</code> in which to draw the elements in the
   *          cursor retrieved by the input query filter.
   * @param filter
   *          The <code>QueryFilter</code> that controls which elements to
   *          draw.
   * @param pass
   *          The one of the two passes, where 0 draws any vector symbology
   *          such as lines, which should lie "under" any text labels, and 1
   *          then draws any text labels on top of the vector symbology.
   * @exception InterruptedException
   *              An interruption must be propagated to the calling Renderer's
   *              run method.
   */
  public void draw(Graphics2D g, QueryFilter filter, int pass)
      throws InterruptedException;

  /**
   * A <code>FeatureLayer</code> object is always linked to its renderer,
   * getLayer returns that informative layer.
   * 
   * @return The FeatureLayer associated to this Renderer.
   */
  public FeatureLayer getLayer();

  /**
   * A <code>FeatureLayer</code> object is always linked to its renderer, and
   * setLayer is the method that controls this relation.
   */
  public void setLayer(FeatureLayer layer);

  /**
   * Returns a clone copy of the Renderer
   * 
   * @return A clone copy of the Renderer.
   */
  public Object clone();

  /**
   * Reconstructs the Renderer from an <code>ElementNode</code>.
   * 
   * @param element
   *          The Renderer element to be reloaded.
   * 
   * @exception IOException
   */

  public void fromAXL(ElementNode element) throws IOException;

  /**
   * Returns an XML <code>ElementNode</code> from the attributes of the
   * <code>Renderer</code>.
   * 
   * @param document
   *          The XML document.
   * @return The XML element node from the Renderer.
   * @exception IOException
   */
  public ElementNode toAXL(XmlDocument document) throws IOException;

  /**
   * Creates a legend swatch for this renderers data and symbol values.
   * 
   * @param g
   *          output graphics context for the drawing.
   * @param envelopeLayer
   *          the feature to draw in the swatch. This is provided by the call
   *          to LegendInfo.getLegendSwatchFeature.
   * @param width
   *          width of the drawing area in the output context.
   * @param height
   *          height of the drawing area in the output context.
   */
  public void drawSwatch(Graphics2D g, Feature envelopeLayer, int width,
      int height);

}
