package com.esri.mo.map.draw;

import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.map.RasterShieldSymbolElement;
import com.esri.mo.axl.map.Util;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Transform;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.swing.JLabel;

/**
 * The RasterShieldSymbol class renders a text point with a background raster
 * image.
 * <p>
 * <b>Associated classes</b>
 * <p>
 * <li>The associated RasterShieldSymbolElement uses the
 * <code>&lt;RASTERSHIELDSYMBOL&gt;</code> element in AXL.
 **/
public class RasterShieldSymbol extends BaseTextSymbol {

	/**
	 * The default URL string representing the source of the raster image.
	 */
	public static final URL DEFAULT_IMAGEURL = null;

	/**
	 * The default printing mode used when printing.
	 */
	public static final int DEFAULT_PRINTMODE = 0;

	/**
	 * The default mode used for labeling features.
	 */
	public static final int DEFAULT_LABELMODE = 1;

	/**
	 * The default x coordinate for text position.
	 */
	public static final int DEFAULT_TEXTPOSITION_X = 0;

	/**
	 * The default y coordinate for text position.
	 */
	public static final int DEFAULT_TEXTPOSITION_Y = 0;

	/**
	 * The default boolean for whether to draw a boundary around text.
	 */
	public static final boolean DEFAULT_BOUNDARY = false;

	// properties
	private int printMode = DEFAULT_PRINTMODE;
	private int labelMode = DEFAULT_LABELMODE;
	private int textPositionX = DEFAULT_TEXTPOSITION_X;
	private int textPositionY = DEFAULT_TEXTPOSITION_Y;
	private boolean boundary = DEFAULT_BOUNDARY;
	private String imageString = null; // File name string representing the
	// source for the raster shield type
	// symbol.
	private String urlString = null; // URL string representing the
	// source for the raster shield type
	// symbol.

	private Image image = null; // The image source for the raster shield.
	private Image shadowImage = null; // The shadow image drawn behind the image
	// source for the raster shield.

	/**
	 * Prepares the symbol by passing the label and the size of its image to
	 * the label engine.
	 * 
	 * @param s
	 *            The text to represent the symbol.
	 * @param geom
	 *            The geometry of the feature to be symbolized.
	 * @param displayTransform
	 *            Not used by this symbol.
	 */
	public void prepare(String s, FeatureGeometry geom, Transform displayTransform) {
		Dimension dim;
		int w;
		int h;
		// Applies the print mode and label mode to the text. An empty result or a missing image
		// means no label is queued.
		String newValue = BaseFontSymbol.stringToNewMode(s, printMode, labelMode);

		if (newValue.length() == 0 || image == null) {
			return;
		}

		// The label engine reserves a box twice the image size. For example, a 16x12 shield
		// reserves 32x24.
		w = 2 * image.getWidth(null);
		h = 2 * image.getHeight(null);
		dim = new Dimension(w, h);
		getRenderer().getLayer().getLayerset().getDisplayManager().getLabelEngine().add(
				dim, geom, this, newValue);
	}

	/**
	 * Draws the symbol for the specified text using the specified graphics.
	 * 
	 * @param s
	 *            The text string that is used to represent the symbol.
	 * @param ax
	 *            The x-coordinate of the symbol.
	 * @param ay
	 *            The y-coordinate of the symbol.
	 * @param angle
	 *            The angle in which the text should be drawn; not used.
	 * @param g
	 *            The java.awt.Graphics2D class to use for drawing.
	 * @param displayTransform
	 *            The geometry of the labeled feature; not used.
	 */
	public void draw(String s, double ax, double ay, double angle, Graphics2D g, FeatureGeometry displayTransform) {
		AffineTransform at;
		int w;
		int h;

		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) getTransparency()));
		if (getAntialiasing()) {
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			if (loopFlag) {
				g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
			}
		} else {
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		}

		// The anchor is converted to device pixels, and the image is drawn in an identity
		// transform so that it keeps its pixel size regardless of map scale.
		at = g.getTransform();
		Point2D.Double pt = new Point2D.Double();
		at.transform(new Point2D.Double(ax, ay), pt);
		g.setTransform(new AffineTransform());
		g.translate(pt.x, pt.y);

		// Half sizes, so that the image is centered on the anchor point.
		w = image.getWidth(null) / 2;
		h = image.getHeight(null) / 2;

		if (getShadow() != null && shadowImage != null) {
			// The shadow is drawn first, offset (5, 4), so that the image covers all but its
			// lower-right edge.
			g.drawImage(shadowImage, -w + 5, -h + 4, null);
		}
		if (image != null) {
			g.drawImage(image, -w, -h, null);
		}

		// The text is drawn in the original transform at the map-space anchor, on top of the
		// image, always unrotated.
		g.setTransform(at);

		drawTextWithEffect(g, s, ax, ay, 0.0, getFont(), getColor(), null, null, null, null, true);
		g.setTransform(at);
	}

	/**
	 * Unlike RasterMarkerSymbol, urlString is tried first and imageString is tried only when the
	 * URL is missing or fails to load. On total failure the previous image and shadow are kept and
	 * a warning is printed.
	 */
	private void loadImage() {
		MediaTracker mediaTracker = new MediaTracker(new JLabel());

		Image img = null;

		// Attempt to load image from urlString
		if (urlString != null) {
			try {
				img = Toolkit.getDefaultToolkit().getImage(new URL(urlString));
				mediaTracker.addImage(img, 0);
				// Waiting ensures the width and height below are real before the buffer is sized.
				mediaTracker.waitForID(0);
				if (!mediaTracker.isErrorID(0)) {
					int w = img.getWidth(null);
					int h = img.getHeight(null);
					BufferedImage bufImage = new BufferedImage(w, h,
							BufferedImage.TYPE_INT_ARGB);
					Graphics2D g = (Graphics2D) bufImage.getGraphics();
					g.drawImage(img, 0, 0, null);
					// The image is copied into an ARGB buffer so that it has an alpha channel for
					// the transparency filter.
					image = filterTransparentImage(bufImage);
					// The shadow is derived from the filtered image, so it follows the same
					// transparent areas.
					shadowImage = filterShadowImage(image);
					return;
				}
			} catch (Exception e) {
				// fall through to the next image source
			}
		}

		// Attempt to load image from imageString
		if (imageString != null) {
			try {
				img = Toolkit.getDefaultToolkit().getImage(imageString);
				mediaTracker.addImage(img, 1);
				mediaTracker.waitForID(1);
				if (!mediaTracker.isErrorID(1)) {
					int w = img.getWidth(null);
					int h = img.getHeight(null);
					BufferedImage bufImage = new BufferedImage(w, h,
							BufferedImage.TYPE_INT_ARGB);
					Graphics2D g = (Graphics2D) bufImage.getGraphics();
					g.drawImage(img, 0, 0, null);
					image = filterTransparentImage(bufImage);
					shadowImage = filterShadowImage(image);
					return;
				}
			} catch (Exception e) {
				// fall through to the warning below
			}

		}
		System.out
				.println("Warning: RasterShieldSymbol can't load image. image="
						+ imageString + " " + "url=" + urlString);
	}

	/**
	 * Returns the array of rotations for the text.
	 */
	public int[] getRotationalAngles() {
		// Shield text is never rotated, so all eight angles are zero.
		int[] ra = new int[8];
		boolean isFirst = loopFlag;

		for (int i = 0; isFirst || i < 8; ra[i++] = 0) {
			isFirst = false;
		}
		return (ra);
	}

	/**
	 * Returns the rotations for the text.
	 */
	public String getRotationalAnglesAsString() {
		// Must stay in step with getRotationalAngles: eight zeros.
		return ("0,0,0,0,0,0,0,0");
	}

	/**
	 * Use this method to set the printing mode used when printing.
	 * 
	 * @param i
	 *            An integer representing the new mode.
	 */
	public void setPrintMode(int i) {
		printMode = i;
	}

	/**
	 * Returns an integer representing the printing mode used when printing.
	 * 
	 * @return The current printing mode.
	 */
	public int getPrintMode() {
		return (printMode);
	}

	/**
	 * Use this method to set the mode for labeling features.
	 * 
	 * @param i
	 *            An integer representing the new mode.
	 */
	public void setLabelMode(int i) {
		labelMode = i;
	}

	/**
	 * Returns an integer representing the mode for labeling features.
	 * 
	 * @return The current labeling mode.
	 */
	public int getLabelMode() {
		return (labelMode);
	}

	/**
	 * Use this method to set the x coordinate for text position of the symbol.
	 * 
	 * @param n
	 *            The new x coordinate offset position of the symbol.
	 */
	public void setTextPositionX(int n) {
		textPositionX = n;
	}

	/**
	 * Returns the x coordinate for text position of the symbol.
	 * 
	 * @return The current x coordinate offset position of the symbol.
	 */
	public int getTextPositionX() {
		return (textPositionX);
	}

	/**
	 * Use this method to set the y coordinate for text position of the symbol.
	 * 
	 * @param n
	 *            The new y coordinate offset position of the symbol.
	 */
	public void setTextPositionY(int n) {
		textPositionY = n;
	}

	/**
	 * Returns the y coordinate for text position of the symbol.
	 * 
	 * @return The current y coordinate offset position of the symbol.
	 */
	public int getTextPositionY() {
		return (textPositionY);
	}

	/**
	 * Use this method to set a boolean indicating whether to draw a boundary
	 * around text.
	 * 
	 * @param b
	 *            The new setting for the boundary property.
	 */
	public void setBoundary(boolean b) {
		boundary = b;
	}

	/**
	 * Returns the boolean indicating whether to draw a boundary around text.
	 * 
	 * @return The current boundary property.
	 */
	public boolean getBoundary() {
		return (boundary);
	}

	/**
	 * Use this method to set the file name that represents the source of the
	 * raster image.
	 * 
	 * @param s
	 *            The file name that represents the source of the raster image.
	 */
	public void setImageString(String s) {
		imageString = s;
		loadImage();
	}

	/**
	 * Returns the file name that represents the source of the raster image.
	 * 
	 * @return The file name that represents the source of the raster image.
	 */
	public String getImageString() {
		return (imageString);
	}

	/**
	 * Use this method to set the URL string that represents the source of the
	 * raster image.
	 * 
	 * @param s
	 *            The URL string for the source of the raster image.
	 */
	public void setUrlString(String s) {
		urlString = s;
		loadImage();
	}

	/**
	 * Returns the URL string that represents the source of the raster image.
	 * 
	 * @return The URL string that represents the source of the raster image.
	 */
	public String getUrlString() {
		return (urlString);
	}

	/**
	 * Returns the Image of the symbol.
	 * 
	 * @return The image source for the raster shield.
	 */
	public Image getImage() {
		return image;
	}

	// ***********************************************************
	// AXLSerializable methods.
	// ***********************************************************

	/**
	 * Creates an XML element containing information set on this, a
	 * RasterShieldSymbol object.
	 * <p>
	 * This RasterShieldSymbolElement object contains the representation of this
	 * RasterShieldSymbol object in AXL.
	 * 
	 * @param doc
	 *            A document root for a parsed AXL stream.
	 * @return The corresponding element representing this RasterShieldSymbol
	 *         object.
	 */
	public ElementNode toAXL(XmlDocument doc) throws IOException {
		RasterShieldSymbolElement axlRasterShield;

		if (doc == null) {
			throw new IllegalArgumentException();
		}

		axlRasterShield = (RasterShieldSymbolElement) doc.createElement("RASTERSHIELDSYMBOL");
		if (axlRasterShield == null) {
			throw new IncompleteDictionaryException();
		}
		// Set the RasterShieldSymbolElement properties
		// from this RasterShieldSymbol properties.
		if (getTransparency() != 1.0) {
			axlRasterShield.setTransparency(getTransparency());
		}

		if (getAntialiasing()) {
			axlRasterShield.setAntialiasing(getAntialiasing());
		}

		// Defaults are compared by identity, so a font equal to the default but held in a
		// different object is still written.
		if (getFont() != BaseFontSymbol.DEFAULT_FONT) {
			axlRasterShield.setFont(getFont().getName());
			axlRasterShield.setFontStyle(BaseFontSymbol.intToStringStyle(getFont().getStyle()));
			axlRasterShield.setFontSize(getFont().getSize());
		}

		if (getColor() != BaseFontSymbol.DEFAULT_COLOR) {
			axlRasterShield.setFontColor(getColor());
		}

		// Shadow color, print mode, label mode, text position and boundary are written only when
		// they differ from their defaults.
		if (getShadow() != BaseFontSymbol.DEFAULT_SHADOW) {
			axlRasterShield.setShadow(getShadow());
		}

		if (getPrintMode() != DEFAULT_PRINTMODE) {
			axlRasterShield.setPrintMode(BaseFontSymbol.intToStringPrintMode(getPrintMode()));
		}

		if (getLabelMode() != DEFAULT_LABELMODE) {
			axlRasterShield.setLabelMode(BaseFontSymbol.intToStringLabelMode(getLabelMode()));
		}

		if ((getTextPositionX() != DEFAULT_TEXTPOSITION_X) || (getTextPositionY() != DEFAULT_TEXTPOSITION_Y)) {
			// Both coordinates are written together as "x,y", for example "3,-2", even if only one
			// of them differs.
			axlRasterShield.setTextPosition(getTextPositionX() + ","
					+ getTextPositionY());
		}

		if (getBoundary() != DEFAULT_BOUNDARY) {
			axlRasterShield.setBoundary(getBoundary());
		}

		if (getUrlString() != null) {
			axlRasterShield.setUrlString(getUrlString());
		}

		if (getImageString() != null) {
			axlRasterShield.setImageString(getImageString());
		}
		return (axlRasterShield);
	}

	/**
	 * Applies symbol property settings contained in the AXL element to this
	 * RasterShieldSymbol object.
	 * 
	 * @param elem
	 *            The RasterShieldSymbolElement containing XML information that
	 *            will be applied to this RasterShieldSymbol object.
	 */
	public void fromAXL(ElementNode elem) throws IOException {
		RasterShieldSymbolElement axlRasterShield;

		if (!(elem instanceof RasterShieldSymbolElement)) {
			throw new IllegalArgumentException();
		}

		axlRasterShield = (RasterShieldSymbolElement) elem;
		// Every property is overwritten from the element, so attributes absent from it revert to
		// the element's own defaults.
		setAntialiasing(axlRasterShield.getAntialiasing());
		setTransparency(axlRasterShield.getTransparency());
		setFont(new ArcFont(axlRasterShield.getFont(), BaseFontSymbol.stringToIntStyle(axlRasterShield.getFontStyle()), axlRasterShield.getFontSize()));
		setColor(axlRasterShield.getFontColor());
		setShadow(axlRasterShield.getShadow());
		setPrintMode(BaseFontSymbol.stringToIntPrintMode(axlRasterShield.getPrintMode()));
		setLabelMode(BaseFontSymbol.stringToIntLabelMode(axlRasterShield.getLabelMode()));
		setTextPositionX(axlRasterShield.getTextPositionX());
		setTextPositionY(axlRasterShield.getTextPositionY());
		setBoundary(axlRasterShield.getBoundary());
		// Empty attributes leave the current image sources unchanged. Each setter that is called
		// reloads the image immediately.
		if (!Util.isEmptyAttribute(axlRasterShield.getUrlString())) {
			setUrlString(axlRasterShield.getUrlString());
		}
		if (!Util.isEmptyAttribute(axlRasterShield.getImageString())) {
			setImageString(axlRasterShield.getImageString());
		}
		// Reloads once more so that the image reflects the final pair of sources.
		loadImage();
	}
}
