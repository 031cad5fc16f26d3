package com.esri.mo.map.draw;

import com.esri.mo.axl.map.AXLSerializable;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.map.RasterFillSymbolElement;
import com.esri.mo.axl.map.SymbolElement;
import com.esri.mo.axl.map.Util;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.swing.JLabel;

/**
 * An implementation of the interface {@link Symbol} where polygon features are
 * filled with a raster image.
 */
public class RasterFillSymbol extends BaseSymbol implements AXLSerializable {

  private Paint texturePaint;

  private Image image;

  private boolean boundary;

  private String imageString;

  private String urlString;

  private boolean overlap = DEFAULT_OVERLAP;

  /**
   * The default boundary property, which is <code>false</code>.
   */
  public static final boolean DEFAULT_BOUNDARY = false;

  /**
   * The default overlap property, which is <code>true</code>.
   */
  public static final boolean DEFAULT_OVERLAP = true;

  /**
   * Reloads data from an instance of <code>RasterFillSymbolElement</code>.
   * 
   * @param node
   *          An instance of <code>RasterFillSymbolElement</code>.
   * @exception IOException
   *              AXL serialization exception
   */
  public void fromAXL(ElementNode node) throws IOException {
    // A null node fails instanceof and is rejected with IllegalArgumentException.
    if (!(node instanceof RasterFillSymbolElement))
      throw new IllegalArgumentException();

    RasterFillSymbolElement element = (RasterFillSymbolElement) node;
    setAntialiasing(((SymbolElement) element).getAntialiasing());
    setTransparency(((SymbolElement) element).getTransparency());
    setOverlap(((SymbolElement) element).getOverlap());
    setBoundary(element.getBoundary());
    // An empty attribute leaves the current string unchanged. Each setter rebuilds the texture.
    if (!Util.isEmptyAttribute(element.getUrlString()))
      setUrlString(element.getUrlString());
    if (!Util.isEmptyAttribute(element.getImageString()))
      setImageString(element.getImageString());
    // Runs even when neither string was set, so a symbol loaded without an image still gets the
    // broken-image texture.
    updateTexture();
  }

  /**
   * Creates an XML node for this symbol.
   * 
   * @param document
   *          An XML document.
   * 
   * @return An instance of <code>RasterFillSymbolElement</code>.
   * @exception IOException
   *              AXL serialization exception
   * @exception IncompleteDictionaryException
   *              If the AXL dictionary cannot generate a
   *              <code>RasterFillSymbolElement</code>.
   */
  public ElementNode toAXL(XmlDocument document) throws IOException {
    if (document == null)
      throw new IllegalArgumentException();

    RasterFillSymbolElement element = (RasterFillSymbolElement) document
        .createElement("RASTERFILLSYMBOL");
    if (element == null)
      throw new IncompleteDictionaryException();

    // Only non-default values are written, so an omitted attribute reloads as the default.
    if (getTransparency() != 1.0)
      ((SymbolElement) element).setTransparency(getTransparency());
    if (getAntialiasing())
      ((SymbolElement) element).setAntialiasing(getAntialiasing());
    if (getOverlap() != DEFAULT_OVERLAP)
      ((SymbolElement) element).setOverlap(getOverlap());
    if (getBoundary() != DEFAULT_BOUNDARY)
      element.setBoundary(getBoundary());
    if (getUrlString() != null)
      element.setUrlString(getUrlString());
    if (getImageString() != null)
      element.setImageString(getImageString());

    return element;
  }

  /**
   * Returns the image representation of the fill symbol.
   * 
   * @return An instance of <code>Image</code> defined by the
   *         <code>imageString</code> or <code>urlString</code> property
   *         values.
   * 
   * @see #getUrlString
   * @see #getImageString
   */
  public Image getImage() {
    return image;
  }

  /**
   * The internet address from which the image can be loaded when setting the
   * fill symbol.
   * 
   * @return The URL for an image.
   */
  public String getUrlString() {
    return urlString;
  }

  /**
   * Sets the internet address from which a valid image can be found, and
   * creates a raster fill symbol texture using that image.
   * 
   * @param urlString
   *          The URL for fill symbol image.
   */
  public void setUrlString(String urlString) {
    this.urlString = urlString;
    updateTexture();
  }

  /**
   * The path from which the image can be loaded when setting the fill symbol.
   * 
   * @return The path for the fill symbol image.
   */
  public String getImageString() {
    return imageString;
  }

  /**
   * Sets the path from which a valid image can be found, and creates a raster
   * fill symbol texture using that image.
   * 
   * @param imageString
   *          The path for fill symbol image.
   */
  public void setImageString(String imageString) {
    this.imageString = imageString;
    updateTexture();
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
   * Any failure is logged under the file name and gives null instead of throwing.
   */
  private static final Image loadImage(String imageFile) {

    try {
      // The class is resolved on first use and cached in the static field.
      if (resourceClass == null)
        resourceClass = loadClass("com.esri.mo.map.draw.RasterFillSymbol");

      return Resource.getImage(resourceClass, imageFile);
    }

    catch (Exception e) {
      MessageCentre.get().log(imageFile, e);
      return null;
    }
  }

  private static final String BROKEN_IMAGE_PATH = "/com/esri/mo/res/props/Broken.gif";

  /**
   * Returns the default resource broken image.
   * 
   * @return The image set as broken.
   */
  public static Image getBrokenImage() {
    return loadImage(BROKEN_IMAGE_PATH);
  }

  /**
   * The texture is cleared first so the result reflects only the current strings. The URL is tried
   * first, then the image path. If neither loads, the broken image is used.
   */
  private void updateTexture() {

    texturePaint = null;

    // MediaTracker needs a Component; the JLabel serves only that role. waitForID blocks until the
    // image finishes loading or fails.
    MediaTracker tracker = new MediaTracker(new JLabel());

    if (urlString != null)
      try {
        Image urlImage = Toolkit.getDefaultToolkit().getImage(
            new URL(urlString));
        tracker.addImage(urlImage, 0);
        tracker.waitForID(0);
        if (!tracker.isErrorID(0)) {
          int w = urlImage.getWidth(null);
          int h = urlImage.getHeight(null);
          BufferedImage img = new BufferedImage(w, h,
              BufferedImage.TYPE_INT_ARGB);
          img.getGraphics().drawImage(urlImage, 0, 0, null);
          image = filterTransparentImage(img);
          // TexturePaint scales the image into this anchor. Example: a 16x16 image gets a 15x15
          // anchor and repeats every 15 units.
          Rectangle rect = new Rectangle(0, 0, w - 1, h - 1);
          texturePaint = new TexturePaint(img, rect);
        }
      }

      catch (Exception e) {
      }

    if (imageString != null)
      try {
        Image imageToLoad = Toolkit.getDefaultToolkit()
            .getImage(imageString);
        tracker.addImage(imageToLoad, 1);
        tracker.waitForID(1);
        if (!tracker.isErrorID(1)) {
          int w = imageToLoad.getWidth(null);
          int h = imageToLoad.getHeight(null);
          BufferedImage img = new BufferedImage(w, h,
              BufferedImage.TYPE_INT_ARGB);
          img.getGraphics().drawImage(imageToLoad, 0, 0, null);
          image = filterTransparentImage(img);
          Rectangle rect = new Rectangle(0, 0, w - 1, h - 1);
          texturePaint = new TexturePaint(img, rect);
          // Returning here lets a loaded image path override a texture already built from the URL.
          return;
        }
      }

      catch (Exception e) {
      }

    // A URL texture is kept when the image path is unset or fails to load.
    if (texturePaint != null)
      return;

    Image brokenImage = filterTransparentImage(loadImage(BROKEN_IMAGE_PATH));

    int w = brokenImage.getWidth(null);
    int h = brokenImage.getHeight(null);

    BufferedImage img = new BufferedImage(w, h,
        BufferedImage.TYPE_INT_ARGB);
    img.getGraphics().drawImage(brokenImage, 0, 0, null);

    image = filterTransparentImage(img);
    Rectangle rect = new Rectangle(0, 0, w - 1, h - 1);
    texturePaint = new TexturePaint(img, rect);

  }

  static Class resourceClass;

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }

    catch (ClassNotFoundException e) {
      // A missing class is turned into an Error, so the catch in loadImage still logs it and
      // returns null.
      throw new NoClassDefFoundError(e.getMessage());
    }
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
    // With no texture, nothing is drawn and g is left unchanged.
    if (texturePaint == null)
      return;

    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
        (float) getTransparency()));

    if (getAntialiasing())
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
          RenderingHints.VALUE_ANTIALIAS_ON);
    else
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
          RenderingHints.VALUE_ANTIALIAS_OFF);

    // The texture is set before the transform is switched; the returned transform is set back on g
    // after the fill.
    g.setPaint(texturePaint);
    AffineTransform at = switchTransform(g);
    g.fill(GeometryShape.toShape(geometry, at));
    g.setTransform(at);

  }

  /**
   * Creates a <code>RasterFillSymbol</code> instance.
   */
  public RasterFillSymbol() {
    // All sources start null, so draw does nothing until a URL, an image path or fromAXL builds a
    // texture.
    boundary = DEFAULT_BOUNDARY;
    imageString = null;
    urlString = null;
    image = null;
    texturePaint = null;
  }

}
