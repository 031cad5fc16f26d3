/*
 * Fills a feature's shape with a two-colour linear gradient whose direction is one of four types
 * and whose end points lie on the feature's bounding box in device space. draw sets transparency
 * and antialiasing, switches the transform, lets applyGradient set the paint and fills the shape.
 * typeName and typeFromName map type codes to the strings used in a GRADIENTFILLSYMBOL element,
 * which toAXL writes with non-default settings only and fromAXL reads back.
 */
package com.esri.mo.map.draw;

import com.esri.mo.axl.map.GradientFillSymbolElement;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.io.IOException;


public class GradientFillSymbol extends BaseSymbol {

  public static final int GRADIENTFILL_TYPE_FDIAGONAL = 0;
  public static final int GRADIENTFILL_TYPE_BDIAGONAL = 1;
  public static final int GRADIENTFILL_TYPE_HORIZONTAL = 2;
  public static final int GRADIENTFILL_TYPE_VERTICAL = 3;

  /**
   * Unknown type codes and names both fall back to this backward-diagonal type.
   */
  public static final int DEFAULT_TYPE = GRADIENTFILL_TYPE_BDIAGONAL;
  public static final Color DEFAULT_STARTCOLOR = Color.red;
  public static final Color DEFAULT_FINISHCOLOR = Color.green;
  public static final boolean DEFAULT_OVERLAP = true;
  public static final boolean DEFAULT_BOUNDARY = false;

  private int type = DEFAULT_TYPE;
  private Color startColor = DEFAULT_STARTCOLOR;
  private Color finishColor = DEFAULT_FINISHCOLOR;
  private boolean overlap = DEFAULT_OVERLAP;
  private boolean boundary = DEFAULT_BOUNDARY;

  /**
   * The bounding box corners are converted through t, so the gradient ends line up with the shape
   * drawn through the same transform.
   */
  private void applyGradient(FeatureGeometry shape, Graphics2D g, AffineTransform t) {
    float x1 = 0, y1 = 0, x2 = 0, y2 = 0;
    double[] coords = new double[4];
    float[] newCoords = new float[4];
    Rectangle r = shape.getBounds();
    coords[0] = r.getMinX();
    coords[1] = r.getMinY();
    coords[2] = r.getMaxX();
    coords[3] = r.getMaxY();
    // Two points are transformed: (minX, minY) and (maxX, maxY).
    t.transform(coords, 0, newCoords, 0, 2);
    x1 = newCoords[0];
    y1 = newCoords[1];
    x2 = newCoords[2];
    y2 = newCoords[3];
    // Cyclic paint repeats the colours past the end points instead of holding the end colours.
    boolean cyclic = true;
    switch (type) {
    case GRADIENTFILL_TYPE_BDIAGONAL:
      // Runs from the (minX, maxY) corner to the (maxX, minY) corner; with identity and bounds 0,0
      // to 100,50 that is start colour at (0,50) and finish colour at (100,0).
      g.setPaint(new GradientPaint(x1, y2, startColor, x2, y1, finishColor, cyclic));
      return;
    case GRADIENTFILL_TYPE_HORIZONTAL:
      // Both points use the maxY row, so colour changes only along x.
      g.setPaint(new GradientPaint(x1, y2, startColor, x2, y2, finishColor, cyclic));
      return;
    case GRADIENTFILL_TYPE_VERTICAL:
      // Both points use the minX column, going from maxY to minY, so colour changes only along y.
      g.setPaint(new GradientPaint(x1, y2, startColor, x1, y1, finishColor, cyclic));
      return;
    }
    // The forward diagonal, reached only by GRADIENTFILL_TYPE_FDIAGONAL or any unmatched code.
    g.setPaint(new GradientPaint(x1, y1, startColor, x2, y2, finishColor, cyclic));
  }

  public void draw(FeatureGeometry shape, Graphics2D g, Object o) {
    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) getTransparency()));
    if (getAntialiasing()) {
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    } else
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    // The same transform t is used for the gradient points and the filled shape, then set back on
    // g after filling.
    AffineTransform t = switchTransform(g);
    applyGradient(shape, g, t);
    g.fill(GeometryShapes.toShape(shape, t));

    g.setTransform(t);
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getType() {
    return type;
  }

  public void setStartColor(Color startColor) {
    this.startColor = startColor;
  }

  public Color getStartColor() {
    return startColor;
  }

  public void setFinishColor(Color finishColor) {
    this.finishColor = finishColor;
  }

  public Color getFinishColor() {
    return finishColor;
  }

  public void setOverlap(boolean overlap) {
    this.overlap = overlap;
  }

  public boolean getOverlap() {
    return overlap;
  }

  public void setBoundary(boolean boundary) {
    this.boundary = boundary;
  }

  public boolean getBoundary() {
    return boundary;
  }

  private int typeFromName(String s) {
    if (s == null)
      return DEFAULT_TYPE;
    // Matching ignores case; "bdiagonal", null and any unknown name all return DEFAULT_TYPE.
    if (s.equalsIgnoreCase("fdiagonal"))
      return GRADIENTFILL_TYPE_FDIAGONAL;
    if (s.equalsIgnoreCase("horizontal"))
      return GRADIENTFILL_TYPE_HORIZONTAL;
    if (s.equalsIgnoreCase("vertical"))
      return GRADIENTFILL_TYPE_VERTICAL;
    return DEFAULT_TYPE;
  }

  private String typeName(int typeCode) {
    switch (typeCode) {
    case GRADIENTFILL_TYPE_FDIAGONAL:
      return "fdiagonal";
    case GRADIENTFILL_TYPE_BDIAGONAL:
      return "bdiagonal";
    case GRADIENTFILL_TYPE_HORIZONTAL:
      return "horizontal";
    case GRADIENTFILL_TYPE_VERTICAL:
      return "vertical";
    }
    return "bdiagonal";
  }

  public ElementNode toAXL(XmlDocument doc) throws IOException {
    if (doc == null) {
      throw new IllegalArgumentException();
    }
    GradientFillSymbolElement node = (GradientFillSymbolElement) doc.createElement("GRADIENTFILLSYMBOL");
    if (node == null) {
      throw new IncompleteDictionaryException();
    }
    if (getTransparency() != 1.0)
      node.setTransparency(getTransparency());

    if (getAntialiasing())
      node.setAntialiasing(getAntialiasing());

    // Only non-default settings are written; the colours are compared by reference with the
    // default Color constants, so an equal but separate Color object is still written.
    if (getType() != DEFAULT_TYPE)
      node.setType(typeName(getType()));

    if (getStartColor() != DEFAULT_STARTCOLOR)
      node.setStartColor(getStartColor());

    if (getFinishColor() != DEFAULT_FINISHCOLOR)
      node.setFinishColor(getFinishColor());

    if (getOverlap() != DEFAULT_OVERLAP)
      node.setOverlap(getOverlap());

    if (getBoundary() != DEFAULT_BOUNDARY)
      node.setBoundary(getBoundary());

    return ((ElementNode) node);
  }

  public void fromAXL(ElementNode node) throws IOException {
    if (!(node instanceof GradientFillSymbolElement))
      throw new IllegalArgumentException();
    GradientFillSymbolElement e = (GradientFillSymbolElement) node;
    setTransparency(e.getTransparency());
    setAntialiasing(e.getAntialiasing());
    setType(typeFromName(e.getType()));
    // A missing colour keeps the current one instead of resetting it.
    if (e.getStartColor() != null)
      setStartColor(e.getStartColor());
    if (e.getFinishColor() != null)
      setFinishColor(e.getFinishColor());
    setOverlap(e.getOverlap());
    setBoundary(e.getBoundary());
  }
}
