package com.esri.mo.map.draw;

import com.esri.mo.axl.map.AXLSerializable;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.map.SimpleMarkerSymbolElement;
import com.esri.mo.axl.map.Util;
import com.esri.mo.cs.geom.BasePolygon;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * Draws a point marker.
 * <p>
 * Set the following marker styles:
 * <ul>
 *   <li>Outline color</li>
 *   <li>Shadow color</li>
 *   <li>Symbol color</li>
 *   <li>Overlap: true or false</li>
 *   <li>Shape type: circle, square, triangle, cross or star</li>
 *   <li>Marker size by pixel unit</li>
 *   <li>Use the polygon's mass point as the position to draw a symbol marker</li>
 * </ul>
 * 
 * @see com.esri.mo.map.draw.BaseSymbol
 */

public class SimpleMarkerSymbol extends BaseSymbol implements AXLSerializable {

  public static final int CIRCLE_MARKER = 0;
  public static final int SQUARE_MARKER = 1;
  public static final int TRIANGLE_MARKER = 2;
  public static final int CROSS_MARKER = 3;
  public static final int STAR_MARKER = 4;

  public static final Color DEFAULT_OUTLINE = null;
  public static final Color DEFAULT_SHADOW = null;// no shadow
  public static final boolean DEFAULT_OVERLAP = true;
  public static final Color DEFAULT_SYMBOLCOLOR = Color.black;
  public static final int DEFAULT_TYPE = CIRCLE_MARKER;
  /**
   * The default width of 3 is also the value toAXL treats as unchanged.
   */
  public static final double DEFAULT_WIDTH = 3;
  public static final boolean DEFAULT_USECENTROID = false;

  private Color outline = DEFAULT_OUTLINE;
  private Color shadow = DEFAULT_SHADOW;
  private boolean overlap = true;
  private Color symbolColor = DEFAULT_SYMBOLCOLOR;
  private int type = DEFAULT_TYPE;
  private double width = DEFAULT_WIDTH;
  private boolean useCentroid = DEFAULT_USECENTROID;
  private Image image = null;
/**
   * Creates a default Marker symbol.
   */
  public SimpleMarkerSymbol() {
    super();
    // The marker is rendered once into a cached image. Every setter that changes its look rebuilds
    // the image, and draw only stamps copies of it.
    image = createImage();
  }
  /**
   * Creates a Java Shape for a specified marker type with position and size.
   * 
   * @param x the x value of the position.
   * @param y the y value of the position.
   * @param width the width of the shape.
   * @return The Generated marker shape.
   */
  private Shape createShape(double x, double y, double width) {
    Shape s = null;
    switch (type) {
      case CIRCLE_MARKER:
        s = new Ellipse2D.Float((float) x, (float) y, (float) width,
                                (float) width);
        return s;

      case SQUARE_MARKER:
        s = new Rectangle2D.Double(x, y, width, width);
        return s;

      case TRIANGLE_MARKER:
        Polygon t = new Polygon();
        // The triangle is lifted by about 7.7 percent of the width. For width 10 that is 0.773, so
        // the apex sits at y - 0.773 and the base at y + 9.227.
        double m = width * .0773;
        t.addPoint((int) x, (int) (y + width - m));
        t.addPoint((int) (x + width), (int) (y + width - m));
        t.addPoint((int) (x + (width / 2.0)), (int) (y - m));
        s = t;
        return s;

      case CROSS_MARKER:
        Polygon pl = new Polygon();
        // The width is rounded up to an even number so both arms center on w/2. For example, width
        // 5 becomes 6, giving arms 2 pixels thick from 2 to 4.
        int w = (int) width;
        if (w % 2 != 0)
          w++;
        pl.addPoint((int) (x + (w / 2 - 1)), (int) (y));
        pl.addPoint((int) (x + ((w / 2) + 1)), (int) (y));
        pl.addPoint((int) (x + ((w / 2) + 1)), (int) (y + (w / 2 - 1)));
        pl.addPoint((int) (x + w), (int) (y + (w / 2 - 1)));
        pl.addPoint((int) (x + w), (int) (y + ((w / 2) + 1)));
        pl.addPoint((int) (x + ((w / 2) + 1)), (int) (y + ((w / 2) + 1)));
        pl.addPoint((int) (x + ((w / 2) + 1)), (int) (y + w));
        pl.addPoint((int) (x + (w / 2 - 1)), (int) (y + w));
        pl.addPoint((int) (x + (w / 2 - 1)), (int) (y + ((w / 2) + 1)));
        pl.addPoint((int) (x), (int) (y + ((w / 2) + 1)));
        pl.addPoint((int) (x), (int) (y + (w / 2 - 1)));
        pl.addPoint((int) (x + (w / 2 - 1)), (int) (y + (w / 2 - 1)));
        s = pl;
        return s;

      case STAR_MARKER:
        // The star has ten vertices taken every 36 degrees from 90 up to but not including 450.
        // They alternate between outer radius r and inner radius r/2.5, so width 10 gives r = 5
        // and an inner radius of 2.
        double r = width / 2;
        double xx = 1;
        boolean small = true;
        Polygon star = new Polygon();
        double s1 = 90;
        // The first vertex, at 90 degrees with the outer radius, is the top point at (x + r, y).
        while (s1 < 450) {
          if (small) {
            xx = r;
            small = false;
          } else {
            xx = r / 2.5;
            small = true;
          }
          double rads = Math.toRadians(s1);
          double a = r + (xx * Math.cos(rads)) + x;
          double b = y + (r - (xx * Math.sin(rads)));
          star.addPoint((int) a, (int) b);
          s1 = s1 + 36;
        }
        s = star;
        return s;
    }
    return s;
  }
/**
   * Creates an <code>Image</code> for a marker type and draw methods with position and width.
   * 
   * @return The generated marker Image.
   */
  private Image createImage() {
    // Below one pixel no image is made, and draw then returns without drawing.
    if (width < 1)
      return null;
    // The image has 5 pixels of padding on each side. For example, width 3 gives a 13 by 13 image
    // with the shape starting at (5,5).
    int iWidth = (int) (width + 10);// add padding to the image
    int top = 5, left = 5;
    BufferedImage image = new BufferedImage(iWidth, iWidth,
                                            BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = image.createGraphics();
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                              RenderingHints.VALUE_ANTIALIAS_ON);
    // The shadow is the same shape offset by 5 right and 4 down. It is drawn first so the symbol
    // covers it, and only for widths above 4.
    if (shadow != null && width > 4) {// if no shadow, do not create it
      g.setColor(shadow);
      Shape s = createShape(left + 5, top + 4, width);
      g.fill(s);
    }
    Shape s = createShape(left, top, width);
    g.setColor(symbolColor);
    g.fill(s);
    // The outline is drawn last, over the filled shape.
    if (outline != null) {
      g.setColor(outline);
      g.draw(s);
    }
    g.dispose();
    return image;
  }
/**
   * Draws geometry using the symbol properties for display transforming the geometries to device coordinates.
   * 
   * @param graphic see {@link com.esri.mo.cs.geom.FeatureGeometry}.
   * @param g The Java graphic context.
   * @param obj Place holder for a future object.
   */
  public void draw(FeatureGeometry graphic, Graphics2D g, Object obj) {
    if (image == null)// width is below one pixel
      return;

    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)getTransparency()));
    if (getAntialiasing()) {
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                RenderingHints.VALUE_ANTIALIAS_ON);
      if (controlFlag)
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                RenderingHints.VALUE_ANTIALIAS_OFF);

    } else
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
              RenderingHints.VALUE_ANTIALIAS_OFF);
    // Half the image size is subtracted from each position so the marker is centered on the point.
    int iWidth = image.getWidth(null) / 2;
    int iHeight = image.getHeight(null) / 2;
    double[] fCoords = new double[6];

    // For polygons with useCentroid on, one marker is placed at the centroid, which CalcCetroid
    // writes into fCoords[0] and fCoords[1].
    if (graphic instanceof BasePolygon && useCentroid) {
      BasePolygon polygon = (BasePolygon) graphic;
      CalcCetroid(polygon, fCoords);
      AffineTransform previous = switchTransform(g);
      Point2D src = new Point2D.Double(fCoords[0], fCoords[1]);
      Point2D targ = new Point2D.Double();
      // The centroid is in map coordinates, so the previous transform converts it to device pixels
      // before drawImage.
      previous.transform(src, targ);// transform the point now to device coordinates
      g.drawImage(image, (int) (targ.getX() - iWidth), (int) (targ.getY() - iHeight), null);
      g.setTransform(previous);
      // With controlFlag set, the vertex markers below are drawn in addition to the centroid
      // marker.
      if (!controlFlag)
        return;
    }
    AffineTransform prev = switchTransform(g);
    PathIterator iterator = GeometryShapes.toShape(graphic, prev).getPathIterator(null);
    // with the control flag set, the first segment is read before the end check
    boolean checkDone = !controlFlag;
    // A marker is drawn at every move-to and line-to vertex of the shape. Curve and close segments
    // get no marker.
    while (true) {
      if (checkDone && iterator.isDone()) {
        g.setTransform(prev);
        break;
      }
      int type = iterator.currentSegment(fCoords);
      if (type == PathIterator.SEG_MOVETO ||
          type == PathIterator.SEG_LINETO) {
        g.drawImage(image, (int) (fCoords[0] - iWidth),
                    (int) (fCoords[1] - iHeight), null);
      }
      iterator.next();
      checkDone = true;
    }
  }
/**
   * Sets the outline color.
   * 
   * @param outline Set the line color.
   */
  public void setOutline(Color outline) {
    this.outline = outline;
    image = createImage();
  }
  /**
   * @return The outline color.
   */
  public Color getOutline() {
    return outline;
  }
  /**
   * set the shadow color.
   * 
   * @param shadow Set the shadow color.
   */
  public void setShadow(Color shadow) {
    this.shadow = shadow;
    image = createImage();
  }
  /**
   * @return The shadow color.
   */
  public Color getShadow() {
    return shadow;
  }
  /**
   * Set the symbol color.
   * 
   * @param symbolColor The symbol color.
   */
  public void setSymbolColor(Color symbolColor) {
    this.symbolColor = symbolColor;
    image = createImage();
  }
  /**
   * @return The symbol color.
   */
  public Color getSymbolColor() {
    return symbolColor;
  }

  /**
   * Specifies whether the symbol can overlap with other features on the display.
   * 
   * @param overlap true if the symbol can overlap with other features on the display.
   */
  public void setOverlap(boolean overlap) {
    this.overlap = overlap;
  }
  /**
   * @return true is the symbol can overlap with other features on the display.
   */
  public boolean getOverlap() {
    return overlap;
  }
  /**
   * Specifies the point marker style CIRCLE_MARKER, SQUARE_MARKER,
   *  TRIANGLE_MARKER, CROSS_MARKER, STAR_MARKER.
   * 
   * @param type The marker style.
   */
  public void setType(int type) {
    this.type = type;
    image = createImage();
  }
  /**
   * Get the point type style CIRCLE_MARKER,
   *  SQUARE_MARKER, TRIANGLE_MARKER, CROSS_MARKER, STAR_MARKER.
   * 
   * @return The marker style.
   */
  public int getType() {
    return type;
  }
  /**
   * Specifies the point width.
   * 
   * @param width Sets the marker width.
   */
  public void setWidth(double width) {
    this.width = width;
    image = createImage();
  }
  /**
   * The point width defining the marker size.
   * 
   * @return The marker width.
   */
  public double getWidth() {
    return width;
  }
  /**
   * If centroid is true, the polygon's point centroid is used as the position of the marker.
   * 
   * @param useCentroid Determines whether the polygon's point centroid is used as the position of the marker.
   */
  public void setUseCentroid(boolean useCentroid) {
    this.useCentroid = useCentroid;
  }
  /**
   * If centroid is true, the polygon's point centroid is used as the position of the marker.
   * 
   * @return true is the polygon's point centroid is used as the position of the marker.
   */
  public boolean getUseCentroid() {
    return useCentroid;
  }
  /**
   * Gets the point symbol type by it's name.
   * 
   * @param str Specifies the point style marker name: circle, square, triangle, cross or star.
   */
  private int typeFromName(String str) {
    if (str == null)
      return DEFAULT_TYPE;
    else if (str.equalsIgnoreCase("circle"))
      return CIRCLE_MARKER;
    else if (str.equalsIgnoreCase("square"))
      return SQUARE_MARKER;
    else if (str.equalsIgnoreCase("triangle"))
      return TRIANGLE_MARKER;
    else if (str.equalsIgnoreCase("cross"))
      return CROSS_MARKER;
    else if (str.equalsIgnoreCase("star"))
      return STAR_MARKER;
    else
      return DEFAULT_TYPE;
  }
  /**
   * Gets the point symbol type name from an index.
   * 
   * @param type Specifies the point style marker CIRCLE_MARKER,
   *  SQUARE_MARKER, TRIANGLE_MARKER, CROSS_MARKER, STAR_MARKER.
   */
  private String typeToName(int type) {
    switch (type) {
      case CIRCLE_MARKER:
        return "circle";
      case SQUARE_MARKER:
        return "square";
      case TRIANGLE_MARKER:
        return "triangle";
      case CROSS_MARKER:
        return "cross";
      case STAR_MARKER:
        return "star";
      default:
        return "circle";
    }
  }
/**
   * Saves the symbol attributes to XML.
   * 
   * @param document The AXL XML document root node.
   */
  public ElementNode toAXL(XmlDocument document) throws IOException {
    if (document == null) {
      throw new IllegalArgumentException();
    }
    SimpleMarkerSymbolElement e =
        (SimpleMarkerSymbolElement) document.createElement("SIMPLEMARKERSYMBOL");
    if (e == null)
      throw new IncompleteDictionaryException();
    // Only non-default values are written, so an element without attributes reads back as a
    // default symbol.
    if (getTransparency() != 1.0f)
      e.setTransparency(getTransparency());
    if (getAntialiasing())
      e.setAntialiasing(getAntialiasing());
    if (getOutline() != null)
      e.setOutline(getOutline());
    if (getShadow() != null)
      e.setShadow(getShadow());
    if (!getOverlap())
      e.setOverlap(getOverlap());
    if (getSymbolColor() != Color.black)
      e.setColor(getSymbolColor());
    if (getType() != CIRCLE_MARKER)
      e.setType(typeToName(getType()));
    // The width is written truncated to an int, so 2.5 is saved as 2.
    if (getWidth() != 3)
      e.setWidth((int) getWidth());
    if (getUseCentroid())
      e.setUseCentroid(getUseCentroid());
    return e;
  }
/**
   * Sets the symbol's attributes from XML.
   * 
   * @param node The SimpleMarkerSymbolElement XML.
   */
  public void fromAXL(ElementNode node) throws IOException {
    if (!(node instanceof SimpleMarkerSymbolElement)) {
      throw new IllegalArgumentException();
    }
    SimpleMarkerSymbolElement e = (SimpleMarkerSymbolElement) node;
    setTransparency(e.getTransparency());
    setAntialiasing(e.getAntialiasing());
    // Each of these setters rebuilds the cached image, so reading an element renders the image
    // several times.
    setOutline(e.getOutline());
    setShadow(e.getShadow());
    setOverlap(e.getOverlap());
    setSymbolColor(e.getColor());
    // An empty type attribute keeps the current type. Unknown names fall back to circle.
    if (!Util.isEmptyAttribute(e.getType()))
      setType(typeFromName(e.getType()));
    setWidth(e.getWidth());
    setUseCentroid(e.getUseCentroid());
  }
}
