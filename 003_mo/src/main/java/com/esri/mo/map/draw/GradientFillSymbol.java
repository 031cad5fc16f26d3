package com.esri.mo.map.draw;

import com.esri.mo.axl.map.GradientFillSymbolElement;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.map.SymbolElement;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.RectangularShape;
import java.io.IOException;

/**
 * An implementation of the {@link Symbol} interface where a polygon feature
 * geometry is filled with a gradient paint in its interior.
 */
public class GradientFillSymbol extends BaseSymbol {

  private int type = DEFAULT_TYPE;

  /**
   * The default type of gradient fill.
   */
  public static final int DEFAULT_TYPE = 1;

  /**
   * A gradient paint with a forward diagonal fill.
   * 
   * @see #type
   */
  public static final int GRADIENTFILL_TYPE_FDIAGONAL = 0;

  /**
   * A gradient paint with a backward diagonal fill.
   * 
   * @see #type
   */
  public static final int GRADIENTFILL_TYPE_BDIAGONAL = 1;

  /**
   * A gradient paint that fills horizontally.
   * 
   * @see #type
   */
  public static final int GRADIENTFILL_TYPE_HORIZONTAL = 2;

  /**
   * A gradient paint that fills vertically.
   * 
   * @see #type
   */
  public static final int GRADIENTFILL_TYPE_VERTICAL = 3;

  private Color startColor;

  /**
   * The default starting color to create the gradient.
   */
  public static final Color DEFAULT_STARTCOLOR = Color.red;

  private Color finishColor;

  /**
   * The default ending color to create the gradient.
   */
  public static final Color DEFAULT_FINISHCOLOR = Color.green;

  private boolean overlap;

  /**
   * The default overlap property, which is <code>true</code>.
   */
  public static final boolean DEFAULT_OVERLAP = true;

  private boolean boundary;

  /**
   * The default boundary property, which is <code>false</code>.
   */
  public static final boolean DEFAULT_BOUNDARY = false;

  /**
   * Reloads data from an instance of <code>GradientFillSymbolElement</code>.
   * 
   * @param node
   *          An instance of <code>GradientFillSymbolElement</code>.
   * @exception IOException
   *              AXL serialization exception
   */
  public void fromAXL(ElementNode node) throws IOException {
    // instanceof is false for null, so a null node is rejected here along with any other element
    // type, before anything is changed.
    if (!(node instanceof GradientFillSymbolElement))
      throw new IllegalArgumentException();

    GradientFillSymbolElement element = (GradientFillSymbolElement) node;
    setTransparency(((SymbolElement) element).getTransparency());
    setAntialiasing(((SymbolElement) element).getAntialiasing());
    // A missing type attribute maps to DEFAULT_TYPE. Any unrecognised text maps to backward
    // diagonal, so a bad value never fails the load.
    setType(typeFromString(element.getType()));
    // A null color leaves the current color in place, so a node without colors keeps the defaults
    // set by the constructor.
    if (element.getStartColor() != null)
      setStartColor(element.getStartColor());
    if (element.getFinishColor() != null)
      setFinishColor(element.getFinishColor());
    setOverlap(((SymbolElement) element).getOverlap());
    setBoundary(element.getBoundary());
  }

  /**
   * Creates an XML node for this symbol.
   * 
   * @param document
   *          An XML document.
   * 
   * @return An instance of <code>GradientFillSymbolElement</code>.
   * @exception IOException
   *              AXL serialization exception
   * @exception IncompleteDictionaryException
   *              If the AXL dictionary cannot generate a
   *              <code>GradientFillSymbolElement</code>.
   */
  public ElementNode toAXL(XmlDocument document) throws IOException {
    // A null document is rejected before any element is created.
    if (document == null)
      throw new IllegalArgumentException();

    // createElement returns null when the AXL dictionary has no GRADIENTFILLSYMBOL entry, which
    // the check below turns into IncompleteDictionaryException.
    GradientFillSymbolElement element = (GradientFillSymbolElement) document
        .createElement("GRADIENTFILLSYMBOL");
    if (element == null)
      throw new IncompleteDictionaryException();

    // Only values that differ from the defaults are written. An omitted attribute reloads as the
    // default, so fromAXL must keep the same defaults as this method.
    if (getTransparency() != 1.0)
      ((SymbolElement) element).setTransparency(getTransparency());
    if (getAntialiasing())
      ((SymbolElement) element).setAntialiasing(getAntialiasing());
    if (getType() != DEFAULT_TYPE)
      element.setType(typeToString(getType()));
    // This is a reference comparison. Only the shared DEFAULT_STARTCOLOR instance is skipped; an
    // equal Color created elsewhere is still written, and it reloads to the same color.
    if (getStartColor() != DEFAULT_STARTCOLOR)
      element.setStartColor(getStartColor());
    if (getFinishColor() != DEFAULT_FINISHCOLOR)
      element.setFinishColor(getFinishColor());
    if (getOverlap() != DEFAULT_OVERLAP)
      ((SymbolElement) element).setOverlap(getOverlap());
    if (getBoundary() != DEFAULT_BOUNDARY)
      element.setBoundary(getBoundary());

    return element;
  }

  /**
   * Inverse of typeFromString. An int outside the four constants is written as "bdiagonal".
   */
  private String typeToString(int i) {
    switch (i) {
      case GRADIENTFILL_TYPE_FDIAGONAL:
        return "fdiagonal";
      case GRADIENTFILL_TYPE_BDIAGONAL:
        return "bdiagonal";
      case GRADIENTFILL_TYPE_HORIZONTAL:
        return "horizontal";
      case GRADIENTFILL_TYPE_VERTICAL:
        return "vertical";
      default:
        return "bdiagonal";
    }
  }

  /**
   * The match ignores case. Null gives DEFAULT_TYPE (backward diagonal), and any other unmatched
   * text also gives backward diagonal.
   */
  private int typeFromString(String s) {
    if (s == null)
      return DEFAULT_TYPE;

    if (s.equalsIgnoreCase("fdiagonal"))
      return GRADIENTFILL_TYPE_FDIAGONAL;
    else if (s.equalsIgnoreCase("horizontal"))
      return GRADIENTFILL_TYPE_HORIZONTAL;
    else if (s.equalsIgnoreCase("vertical"))
      return GRADIENTFILL_TYPE_VERTICAL;
    else
      return GRADIENTFILL_TYPE_BDIAGONAL;
  }

  /**
   * The symbol boundary (<code>boundary</code>) determines whether a polygon
   * boundary is visible. The default is <code>false</code>.
   * <code>boundary</code> is specific to polygon features and ignored for
   * others. Any subclasses of this class need to recognize this behavior in
   * their <code>draw</code> method.
   * 
   * @return The value of the boundary property for this symbol.
   * 
   * @see #setBoundary
   * @see #DEFAULT_BOUNDARY
   */
  public boolean getBoundary() {
    return boundary;
  }

  /**
   * Sets the boundary (<code>boundary</code>) property for this symbol. The
   * default is <code>false</code>. <code>boundary</code> is specific to
   * polygon features and ignored for others. Any subclasses of this class need
   * to recognize this behavior in their <code>draw</code> method.
   * 
   * @param boundary
   *          The value of <code>boundary</code>.
   * 
   * @see #getBoundary()
   * @see #DEFAULT_BOUNDARY
   */
  public void setBoundary(boolean boundary) {
    this.boundary = boundary;
  }

  /**
   * The symbol overlap property (<code>overlap</code>) allows symbols in
   * vector collections to overlap. The default value is <code>true</code>.
   * 
   * @return The value of <code>overlap</code> for this symbol.
   * 
   * @see #setOverlap
   * @see #DEFAULT_OVERLAP
   */
  public boolean getOverlap() {
    return overlap;
  }

  /**
   * Sets the overlap property (<code>overlap</code>) allowing symbols to
   * overlap in vector collections. The default value is <code>true</code>.
   * 
   * @param overlap
   *          Overlap.
   * 
   * @see #getOverlap
   * @see #DEFAULT_OVERLAP
   */
  public void setOverlap(boolean overlap) {
    this.overlap = overlap;
  }

  /**
   * The symbol finish color (<code>finishColor</code>) is the ending color
   * used to create the gradient. The default is
   * {@link #DEFAULT_FINISHCOLOR}.
   * 
   * @return The value of <code>finishColor</code>.
   * 
   * @see #DEFAULT_FINISHCOLOR
   */
  public Color getFinishColor() {
    return finishColor;
  }

  /**
   * Sets the symbol finish color (<code>finishColor</code>) which is the
   * ending color used to create the gradient. The default is
   * {@link #DEFAULT_FINISHCOLOR}.
   * 
   * @param finishColor
   *          The gradient ending color.
   * 
   * @see #DEFAULT_FINISHCOLOR
   */
  public void setFinishColor(Color finishColor) {
    this.finishColor = finishColor;
  }

  /**
   * The symbol start color (<code>startColor</code>) is the starting color
   * used to create the gradient. The default is
   * {@link #DEFAULT_STARTCOLOR}.
   * 
   * @return The value of <code>startColor</code>.
   * 
   * @see #DEFAULT_STARTCOLOR
   */
  public Color getStartColor() {
    return startColor;
  }

  /**
   * Sets the symbol start color (<code>startColor</code>) which is the
   * starting color used to create the gradient. The default is
   * {@link #DEFAULT_STARTCOLOR}.
   * 
   * @param startColor
   *          The gradient starting color.
   * 
   * @see #DEFAULT_STARTCOLOR
   */
  public void setStartColor(Color startColor) {
    this.startColor = startColor;
  }

  /**
   * The symbol type (<code>type</code>) which is any one of the following
   * that determine the direction of the fill for a gradient.
   * <ul compact="compact">
   * <li>{@link #GRADIENTFILL_TYPE_FDIAGONAL}
   * <li>{@link #GRADIENTFILL_TYPE_BDIAGONAL}
   * <li>{@link #GRADIENTFILL_TYPE_HORIZONTAL}
   * <li>{@link #GRADIENTFILL_TYPE_VERTICAL}
   * </ul>
   * 
   * @return The symbol direction for gradient filling.
   * 
   * @see #setType
   */
  public int getType() {
    return type;
  }

  /**
   * Sets the symbol type (<code>type</code>) that determines the direction
   * of gradient filling. <code>type</code> can be:
   * <ul compact="compact">
   * <li>{@link #GRADIENTFILL_TYPE_FDIAGONAL}
   * <li>{@link #GRADIENTFILL_TYPE_BDIAGONAL}
   * <li>{@link #GRADIENTFILL_TYPE_HORIZONTAL}
   * <li>{@link #GRADIENTFILL_TYPE_VERTICAL}
   * </ul>
   * 
   * @param type
   *          The gradient fill direction.
   * 
   * @see #getType
   */
  public void setType(int type) {
    this.type = type;
  }

  /**
   * Draws the symbol in the specified graphic context.
   * 
   * @param geometry
   *          An instance of <code>FeatureGeometry</code>.
   * @param g
   *          An instance of <code>Graphics2D</code>.
   * @param data
   *          Additional drawing data.
   */
  public void draw(FeatureGeometry geometry, Graphics2D g, Object data) {
    // Transparency is used as the SRC_OVER alpha. AlphaComposite.getInstance throws
    // IllegalArgumentException for a value outside 0.0 to 1.0.
    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
        (float) getTransparency()));

    if (getAntialiasing())
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
          RenderingHints.VALUE_ANTIALIAS_ON);
    else
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
          RenderingHints.VALUE_ANTIALIAS_OFF);

    // The returned transform maps both the gradient end points and the shape, so the paint lines
    // up with the filled polygon. It is set back on g once the fill is done.
    AffineTransform transform = switchTransform(g);

    // The paint must be set before fill, or the polygon is filled with whatever paint g already
    // held.
    setGradientPaint(geometry, g, transform);
    g.fill(GeometryShape.toShape(geometry, transform));

    g.setTransform(transform);
  }

  private void setGradientPaint(FeatureGeometry geometry, Graphics2D g,
      AffineTransform transform) {
    // The array holds the two bounding-box corners, (minX, minY) then (maxX, maxY), and both are
    // mapped in one call. Example: box (0,0)-(10,5) under a scale of 2 gives dst = {0, 0, 20, 10}.
    double[] org = new double[4];
    float[] dst = new float[4];
    RectangularShape bbox = geometry.getBounds();

    org[0] = bbox.getMinX();
    org[1] = bbox.getMinY();
    org[2] = bbox.getMaxX();
    org[3] = bbox.getMaxY();

    transform.transform(org, 0, dst, 0, 2);

    float x1 = dst[0];
    float y1 = dst[1];
    float x2 = dst[2];
    float y2 = dst[3];

    // Every paint is cyclic (last argument true), so the colors repeat past the end points instead
    // of clamping. Forward runs (x1,y1) to (x2,y2). Backward runs (x1,y2) to (x2,y1). Horizontal
    // runs along y2 from x1 to x2. Vertical runs along x1 from y2 to y1.
    switch (type) {
      case GRADIENTFILL_TYPE_FDIAGONAL:
        g.setPaint(new GradientPaint(x1, y1, startColor, x2, y2, finishColor,
            true));
        return;
      case GRADIENTFILL_TYPE_BDIAGONAL:
        g.setPaint(new GradientPaint(x1, y2, startColor, x2, y1, finishColor,
            true));
        return;
      case GRADIENTFILL_TYPE_HORIZONTAL:
        g.setPaint(new GradientPaint(x1, y2, startColor, x2, y2, finishColor,
            true));
        return;
      case GRADIENTFILL_TYPE_VERTICAL:
        g.setPaint(new GradientPaint(x1, y2, startColor, x1, y1, finishColor,
            true));
        return;
      // A type outside the four constants is drawn as a forward diagonal.
      default:
        g.setPaint(new GradientPaint(x1, y1, startColor, x2, y2, finishColor,
            true));
    }

  }

  /**
   * Creates a <code>GradientFillSymbol</code> instance.
   */
  public GradientFillSymbol() {
    // The type keeps its field initializer; only the colors and flags are set here.
    startColor = DEFAULT_STARTCOLOR;
    finishColor = DEFAULT_FINISHCOLOR;
    overlap = DEFAULT_OVERLAP;
    boundary = DEFAULT_BOUNDARY;
  }

}
