package com.esri.mo.map.draw;

import com.esri.mo.axl.map.AXLSerializable;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.map.RasterMarkerSymbolElement;
import com.esri.mo.cs.geom.BasePolygon;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.util.Resource;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.swing.JLabel;

/**
 * The RasterMarkerSymbol class draws the symbol as an image at each vertex of
 * the Feature geometry, or once at the centroid of a polygon when the
 * UseCentroid property is set.
 * <p>
 * <b>Associated classes</b><br>
 * <li>The associated RasterMarkerSymbolElement uses the
 * <code>&lt;RASTERMARKERSYMBOL&gt;</code> element in AXL.
 **/
public class RasterMarkerSymbol extends BaseSymbol implements AXLSerializable {

	/**
	 * The default value for the overlap symbol property.
	 */
	public static final boolean DEFAULT_OVERLAP = true;

	/**
	 * The default value for the "X" dimension.
	 */
	public static final int DEFAULT_SIZE_X = 0;

	/**
	 * The default value for the "Y" dimension.
	 */
	public static final int DEFAULT_SIZE_Y = 0;

	/**
	 * The default X coordinate for the raster image hot spot.
	 */
	public static final int DEFAULT_HOTSPOT_X = 0;

	/**
	 * The default Y coordinate for the raster image hot spot.
	 */
	public static final int DEFAULT_HOTSPOT_Y = 0;

	/**
	 * The default color of the optional drop shadow drawn behind the image.
	 */
	public static final Color DEFAULT_SHADOW = null;

	/**
	 * The default value for the UseCentroid symbol property.
	 */
	public static final boolean DEFAULT_USECENTROID = false;

	private boolean overlap = DEFAULT_OVERLAP;
	private int sizeX = DEFAULT_SIZE_X;
	private int sizeY = DEFAULT_SIZE_Y;
	private int hotSpotX = DEFAULT_HOTSPOT_X;
	private int hotSpotY = DEFAULT_HOTSPOT_Y;
	private Color shadow = DEFAULT_SHADOW; // Drop shadow color, or null if
	// there is no drop shadow.
	private boolean useCentroid = DEFAULT_USECENTROID;
	private String imageString = null; // File name string representing the
	// image source for this raster marker
	// type symbol.
	private String urlString = null; // URL string representing the image source
	// for this raster marker type symbol.
	private Image image = null;

	/**
	 * Makes a clone (an independent copy) of this symbol.
	 * 
	 * @return An Object (a RasterMarkerSymbol) representing the clone. You must
	 *         cast return value of the clone operation to a RasterMarkerSymbol.
	 */
	public Object clone() {
		// super.clone copies fields only; resetting the URL reruns loadImage, so the copy's image
		// is rebuilt from its own copied properties.
		RasterMarkerSymbol rasterSymbol = (RasterMarkerSymbol) super.clone();
		rasterSymbol.setUrlString(rasterSymbol.getUrlString());// reload the
																// image of the copy
		return rasterSymbol;
	}

	/**
	 * Draws the symbol for the specified feature geometry using the specified
	 * graphics.
	 * 
	 * @param geom
	 *            The geometry of the feature that is being drawn.
	 * @param g
	 *            The java.awt.Graphics2D class to use for drawing.
	 * @param displayTransform
	 *            Not used by this symbol.
	 */
	public void draw(FeatureGeometry geom, Graphics2D g, Object displayTransform) {
		AffineTransform af;
		AffineTransform afImg;
		PathIterator path;
		Point2D pt;
		double[] coords = new double[6];
		int segtype;
		int w;
		int h;
		boolean isFirst = loopFlag;
		int hw;
		int hh;

		// Nothing is drawn until an image has been loaded, including the fallback image.
		if (image == null) {
			return;
		}

		// Every marker drawn below is blended with the symbol's transparency, from 0.0 (invisible)
		// to 1.0 (opaque).
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
				(float) getTransparency()));
		if (getAntialiasing()) {
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			if (loopFlag) {
				g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
						RenderingHints.VALUE_ANTIALIAS_OFF);
			}
		} else {
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_OFF);
		}
		w = image.getWidth(null);
		h = image.getHeight(null);
		// The loaded image carries 10 pixels of padding for the drop shadow, so this is half the
		// unpadded width. For example, a 20-pixel image loaded from urlString gives a 30-pixel
		// buffer, and (30 - 10) / 2 = 10.
		hw = (w - 10) / 2;
		hh = (h - 10) / 2;

		// If centroids should be used. Draw only
		// one marker in the center of the polygon.
		if (geom instanceof BasePolygon && useCentroid) {
			// Fills coords[0] and coords[1] with the centroid in map coordinates.
			CalcCetroid((BasePolygon) geom, coords);
			af = switchTransform(g);
			pt = new Point2D.Double();
			// The centroid is converted to device pixels through af. The image is then placed
			// there with its own transform, and g's transform is set back to af afterwards.
			af.transform(new Point2D.Double(coords[0], coords[1]), pt);
			afImg = new AffineTransform();
			// The image is centered on the point, then shifted back by the hot spot so that the
			// hot spot pixel sits on the point.
			afImg.translate(pt.getX() - hw - hotSpotX,
					pt.getY() - hh - hotSpotY);

			g.drawImage(image, afImg, null);
			g.setTransform(af);
			if (!loopFlag) {
				return;
			}
		}

		af = switchTransform(g);
		// The path is built through af, so coords below are already in device pixels.
		path = GeometryShapes.wrap(geom, af).getPathIterator(null);
		for (; isFirst || !path.isDone(); path.next()) {
			isFirst = false;
			segtype = path.currentSegment(coords);

			// Only move-to and line-to points get a marker. For these segment types coords[0] and
			// coords[1] hold the vertex; curve and close segments are skipped.
			if (segtype == PathIterator.SEG_MOVETO
					|| segtype == PathIterator.SEG_LINETO) {
				afImg = new AffineTransform();
				afImg.translate(coords[0] - hw - hotSpotX, coords[1] - hh
						- hotSpotY);
				g.drawImage(image, afImg, null);
			}
		}
		g.setTransform(af);
	}

	/**
	 * Rebuilds the cached image from the current properties. An image from imageString takes
	 * precedence over one from urlString. If neither loads, a bundled broken-image picture is
	 * used.
	 */
	private void loadImage() {
		MediaTracker mediaTracker;
		int w = 0;
		int h = 0;
		Image img = null;
		BufferedImage bufImage = null;
		Graphics2D g;
		Image transparentImage;
		Image shadowImage;
		Composite cs;

		// Cleared first, so a failed load never leaves a stale image behind.
		image = null;
		mediaTracker = new MediaTracker(new JLabel());

		// Attempt to load image obtained from urlString
		if (urlString != null) {
			try {
				img = Toolkit.getDefaultToolkit().getImage(new URL(urlString));
				mediaTracker.addImage(img, 0);
				// Blocks until the image is fully loaded, so the width and height read below are
				// real values rather than -1.
				mediaTracker.waitForID(0);
				if (!mediaTracker.isErrorID(0)) {
					w = img.getWidth(null);
					h = img.getHeight(null);

					// If either size is positive, both sizes are used as given (absolute values)
					// and the image's natural size is ignored.
					if ((sizeX > 0) || (sizeY > 0)) {
						w = Math.abs(sizeX);
						h = Math.abs(sizeY);
					}

					// The 10 extra pixels leave room for the shadow, which is drawn offset by (5,
					// 4).
					bufImage = new BufferedImage(w + 10, h + 10,
							BufferedImage.TYPE_INT_ARGB);
					g = (Graphics2D) bufImage.getGraphics();
					transparentImage = filterTransparentImage(img);

					// A shadow is only drawn when a shadow color is set. It is blended at half
					// opacity beneath the image.
					if (shadow != DEFAULT_SHADOW) {
						cs = g.getComposite();
						g.setComposite(AlphaComposite.getInstance(
								AlphaComposite.SRC_OVER, 0.5F));
						shadowImage = filterShadowImage(img);
						g.drawImage(shadowImage, 5, 4, w, h, null);
						g.setComposite(cs);
					}
					g.drawImage(transparentImage, 0, 0, w, h, null);
					image = filterTransparentImage(bufImage);
				}
			} catch (Exception e) {
				// Load errors are only printed. The imageString and fallback steps below still
				// run.
				System.out.println(e);
			}
		}
		// Attempt to load image obtained from imageString; when it loads, it
		// replaces the image obtained from urlString.
		if (imageString != null) {
			try {
				// This is a file name, not a URL.
				img = Toolkit.getDefaultToolkit().getImage(imageString);
				mediaTracker.addImage(img, 1);
				mediaTracker.waitForID(1);
				if (!mediaTracker.isErrorID(1)) {
					w = img.getWidth(null);
					h = img.getHeight(null);

					if ((sizeX > 0) || (sizeY > 0)) {
						w = Math.abs(sizeX);
						h = Math.abs(sizeY);
					}

					bufImage = new BufferedImage(w + 10, h + 10,
							BufferedImage.TYPE_INT_ARGB);
					g = (Graphics2D) bufImage.getGraphics();
					if (shadow != DEFAULT_SHADOW) {
						transparentImage = filterTransparentImage(img);
						cs = g.getComposite();
						g.setComposite(AlphaComposite.getInstance(
								AlphaComposite.SRC_OVER, 0.5F));
						shadowImage = filterShadowImage(img);
						g.drawImage(shadowImage, 5, 4, w, h, null);
						g.setComposite(cs);
						g.drawImage(transparentImage, 0, 0, w, h, null);
						if (loopFlag) {
							g.drawImage(img, 0, 0, w, h, null);
						}
					} else {
						g.drawImage(img, 0, 0, w, h, null);
					}
					image = filterTransparentImage(bufImage);
					// Returning here keeps the image from imageString even when a urlString image
					// also loaded.
					return;
				}
			} catch (Exception e) {
				System.out.println(e);
			}
		}

		// Reached when neither source produced an image; an image from urlString alone skips this
		// step.
		if (image == null) {
			try {
				image = filterTransparentImage(Resource.getImage(
						getClass(), "/com/esri/mo/res/props/Broken.gif"));
			} catch (Exception e) {
				System.out.println(e);
			}
		}
	}

	/**
	 * Sets a boolean indicating whether to draw the marker symbol if it
	 * overlaps another symbol.
	 * 
	 * @param b
	 *            The new setting for the overlap property.
	 */
	public void setOverlap(boolean b) {
		overlap = b;
	}

	/**
	 * Returns the boolean indicating whether to draw the marker symbol if it
	 * overlaps another symbol.
	 * 
	 * @return The current setting for the overlap property.
	 */
	public boolean getOverlap() {
		return (overlap);
	}

	/**
	 * Sets the symbol's width.
	 * 
	 * @param n
	 *            The new width for the symbol.
	 */
	public void setSizeX(int n) {
		// Size changes need a reload because the size is baked into the cached image.
		sizeX = n;
		loadImage();
	}

	/**
	 * Returns the symbol's width.
	 * 
	 * @return The current width of the symbol.
	 */
	public int getSizeX() {
		return (sizeX);
	}

	/**
	 * Sets the symbol's height.
	 * 
	 * @param n
	 *            The new height for the symbol.
	 */
	public void setSizeY(int n) {
		sizeY = n;
		loadImage();
	}

	/**
	 * Returns the symbol's height.
	 * 
	 * @return The current height of the symbol.
	 */
	public int getSizeY() {
		return (sizeY);
	}

	/**
	 * Sets the symbol's hot spot in the X direction.
	 * 
	 * @param n
	 *            The new X coordinate for the location to "pin" the vertex of
	 *            the symbolized feature.
	 */
	public void setHotSpotX(int n) {
		hotSpotX = n;
		loadImage();
	}

	/**
	 * Returns the hot spot of the symbol in the X direction.
	 * 
	 * @return The current X coordinate for the location to "pin" the vertex of
	 *         the symbolized feature.
	 */
	public int getHotSpotX() {
		return (hotSpotX);
	}

	/**
	 * Sets the symbol's hot spot in the Y direction.
	 * 
	 * @param n
	 *            The new Y coordinate for the location to "pin" the vertex of
	 *            the symbolized feature.
	 */
	public void setHotSpotY(int n) {
		hotSpotY = n;
		loadImage();
	}

	/**
	 * Returns the hot spot of the symbol in the Y direction.
	 * 
	 * @return The current Y coordinate for the location to "pin" the vertex of
	 *         the symbolized feature.
	 */
	public int getHotSpotY() {
		return (hotSpotY);
	}

	/**
	 * Sets the color of the drop shadow.
	 * 
	 * @param c
	 *            The new drop shadow color.
	 */
	public void setShadow(Color c) {
		// The shadow is baked into the cached image, so changing it needs a reload.
		shadow = c;
		loadImage();
	}

	/**
	 * Returns the color of the drop shadow.
	 * 
	 * @return The current color of the drop shadow.
	 */
	public Color getShadow() {
		return (shadow);
	}

	/**
	 * Sets the file name that represents the source of the raster image.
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
	 * Sets the URL string that represents the source of the raster image. url
	 * images are evaluated first
	 * 
	 * @param s
	 *            The URL string for the source of the raster image.
	 */
	public void setUrlString(String s) {
		urlString = s;
		loadImage();
	}

	/**
	 * Returns the URL string representing the source of the raster image.
	 * 
	 * @return The URL string representing the source of the raster image.
	 */
	public String getUrlString() {
		return (urlString);
	}

	public Image getImage() {
		return image;
	}

	/**
	 * Set a boolean to use the polygon center point for its symbol location.
	 * 
	 * @param b
	 *            Set true to use polygon centroid.
	 */
	public void setUseCentroid(boolean b) {
		useCentroid = b;
	}

	/**
	 * Returns a boolean indicating whether the polygon center point is used as
	 * the symbol location.
	 */
	public boolean getUseCentroid() {
		return (useCentroid);
	}

	// ***********************************************************
	// AXLSerializable methods.
	// ***********************************************************

	/**
	 * Creates an XML element containing information set on this, a
	 * RasterMarkerSymbol object. This RasterMarkerSymbolElement object contains
	 * the representation of this RasterMarkerSymbol object in AXL.
	 * 
	 * @param doc
	 *            A document root for a parsed AXL stream.
	 * @return The corresponding element representing this RasterMarkerSymbol
	 *         object.
	 */
	public ElementNode toAXL(XmlDocument doc) throws IOException {
		RasterMarkerSymbolElement axlRasterMarker;

		if (doc == null) {
			throw new IllegalArgumentException();
		}

		axlRasterMarker = (RasterMarkerSymbolElement) doc.createElement("RASTERMARKERSYMBOL");
		if (axlRasterMarker == null) {
			throw new IncompleteDictionaryException();
		}
		// Set the RasterMarkerSymbolElement properties
		// from this RasterMarkerSymbol properties.
		if (getTransparency() != 1.0) {
			axlRasterMarker.setTransparency(getTransparency());
		}
		if (getAntialiasing()) {
			axlRasterMarker.setAntialiasing(getAntialiasing());
		}
		if (getOverlap() != DEFAULT_OVERLAP) {
			axlRasterMarker.setOverlap(getOverlap());
		}
		if ((getSizeX() != DEFAULT_SIZE_X) || (getSizeY() != DEFAULT_SIZE_Y)) {
			axlRasterMarker.setSize(getSizeX(), getSizeY());
		}
		if ((getHotSpotX() != DEFAULT_HOTSPOT_X)
				|| (getHotSpotY() != DEFAULT_HOTSPOT_Y)) {
			axlRasterMarker.setHotSpot(getHotSpotX(), getHotSpotY());
		}
		if (getShadow() != DEFAULT_SHADOW) {
			axlRasterMarker.setShadow(getShadow());
		}
		if (getUrlString() != null) {
			axlRasterMarker.setUrlString(getUrlString());
		}
		if (getImageString() != null) {
			axlRasterMarker.setImageString(getImageString());
		}
		if (getUseCentroid() != DEFAULT_USECENTROID) {
			axlRasterMarker.setUseCentroid(getUseCentroid());
		}
		return (axlRasterMarker);
	}

	/**
	 * Applies symbol property settings contained in the AXL element to this
	 * RasterMarkerSymbol.
	 * 
	 * @param elem
	 *            The RasterMarkerSymbolElement containing XML information that
	 *            will be applied to this RasterMarkerSymbol object.
	 */
	public void fromAXL(ElementNode elem) throws IOException {
		RasterMarkerSymbolElement axlRasterMarker;

		if (!(elem instanceof RasterMarkerSymbolElement)) {
			throw new IllegalArgumentException();
		}

		axlRasterMarker = (RasterMarkerSymbolElement) elem;
		setAntialiasing(axlRasterMarker.getAntialiasing());
		setTransparency(axlRasterMarker.getTransparency());
		setOverlap(axlRasterMarker.getOverlap());
		// These fields are assigned directly so that each one does not trigger its own image
		// reload. The single loadImage at the end applies them all.
		sizeX = axlRasterMarker.getSizeX();
		sizeY = axlRasterMarker.getSizeY();
		hotSpotX = axlRasterMarker.getHotSpotX();
		hotSpotY = axlRasterMarker.getHotSpotY();
		shadow = axlRasterMarker.getShadow();
		// A missing source in the element leaves the current source unchanged.
		if (axlRasterMarker.getUrlString() != null) {
			setUrlString(axlRasterMarker.getUrlString()); // calls loadImage
		}
		if (axlRasterMarker.getImageString() != null) {
			setImageString(axlRasterMarker.getImageString()); // calls loadImage
		}
		setUseCentroid(axlRasterMarker.getUseCentroid());
		// Needed even when no source was set above, so that size and shadow take effect.
		loadImage(); // reload with all properties in place
	}
}
