package com.esri.mo.map.draw;

import com.esri.mo.axl.map.AXLSerializable;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.map.RasterFillSymbolElement;
import com.esri.mo.axl.map.Util;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.AlphaComposite;
import java.awt.Component;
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
 * Represents a symbol class for a feature comprised of fully rendered image graphics applied to the surface of a map.
 * This Symbol can only be applied to Area geometries.
 * 
 */
public class RasterFillSymbol extends BaseSymbol implements AXLSerializable {

	/**
	 * Defines a constant value indicating that the <code>Symbol</code> can be displayed on top of other <code>Symbol</code> instances.
	 * This means the <code>Symbol</code> uses a full color paint to draw an image on the map.
	 */
	public static final boolean DEFAULT_OVERLAP = true;
	
	/**
	 * Defines a constant value indicating the default value for the boundary flag.
	 */
	public static final boolean DEFAULT_BOUNDARY = false;

	private boolean overlap = DEFAULT_OVERLAP;
	private boolean boundary = DEFAULT_BOUNDARY;
	private String imageString = null;
	private String urlString = null;
	private Image image = null;
	private Paint paint = null;

	private static final String brokenImagePath = "/com/esri/mo/res/props/Broken.gif";
	
	/**
	 * Draws the geometry using the symbol.
	 * @param fgeom Geometry contents which will be drawn with this symbol.
	 * @param g2d Graphics instance that will be used for drawing.
	 * @param env Object instance that may be defined for this method. If defined, it should pass a <code>DrawEnv</code> object as the implementation for this method. 
	 */
	public void draw(FeatureGeometry fgeom, Graphics2D g2d, Object env) {
		
		// Draws nothing until an image has been set and a paint built.
		if (paint == null) return;
		
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)getTransparency()));
		
		if (getAntialiasing() == true) {
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			if (alternateFlow) g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		} else
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		
		g2d.setPaint(paint);
		AffineTransform at = switchTransform(g2d);
		// The texture fills the geometry's shape after it has been mapped through the saved
		// transform.
		g2d.fill(GeometryShapes.toShape(fgeom, at));
		g2d.setTransform(at);
	}

	//sets the new fill pattern for this symbol
	private void updatePaint() {

		// Cleared first, so a failed URL load leads on to the file and then to the broken image.
		paint = null;

		Component comp = new JLabel();

		// MediaTracker needs a component only as an image observer. The JLabel is never shown.
		MediaTracker mt = new MediaTracker(comp); //can be any component...
		Image tracked;
		Rectangle bounds;

		if (urlString != null) {
			try {
				tracked = Toolkit.getDefaultToolkit().getImage(new URL(urlString)); //load from the web.
				mt.addImage(tracked, 0);
				// Blocks the calling thread until the image has loaded or failed.
				mt.waitForID(0);
				if (mt.isErrorID(0) == false) {
					int width = tracked.getWidth(null);
					int height = tracked.getHeight(null);
					
					BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
					Graphics2D big = (Graphics2D)bi.getGraphics();
					big.drawImage(tracked, 0, 0, null);
					image = filterTransparentImage(bi);
					
					// The texture anchor is one pixel smaller than the image, so the tile repeats
					// every width-1 by height-1 pixels.
					bounds = new Rectangle(0, 0, width-1, height-1);
					paint = new TexturePaint(bi, bounds);
				}
			} catch (Exception x) {
			      //will be handled below...
			}
		}

		// Runs even when the URL loaded, and if it succeeds the file image replaces the URL image.
		if (imageString != null) {
			try {
				tracked = Toolkit.getDefaultToolkit().getImage(imageString);
				mt.addImage(tracked, 1);
				mt.waitForID(1);
				if (mt.isErrorID(1) == false) {
					int width = tracked.getWidth(null);
					int height = tracked.getHeight(null);
					
					BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
					Graphics2D big = (Graphics2D)bi.getGraphics();
					big.drawImage(tracked, 0, 0, null);

					image = filterTransparentImage(bi); //prepare image for apparent transparency

					bounds = new Rectangle(0, 0, width-1, height-1);
					paint = new TexturePaint(bi, bounds);
					// Returns early so the broken-image fallback is skipped.
					return;
				}
			} catch (Exception x) {
		    	//will be handled below
			}
		}
		
		// Reached when neither source is set or both failed. If the resource image cannot be
		// loaded, tracked is null and this step throws.
		if (paint == null) {
			//load default broken image
			tracked = loadResourceImage(brokenImagePath);
			tracked = filterTransparentImage(tracked);

			int width = tracked.getWidth(null);
			int height = tracked.getHeight(null);
			BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			Graphics2D big = (Graphics2D)bi.getGraphics();
			big.drawImage(tracked, 0, 0, null);
			image = filterTransparentImage(bi); //Returns an Image object that is effectively transparent.

			bounds = new Rectangle(0, 0, width-1, height-1);
			paint = new TexturePaint(bi, bounds);
		}

	}

	/**
	 * Gets the default broken image used by the <code>RasterFillSymbol</code>.
	 * @return Image object that would be used as broken image
	 */
	public static Image getBrokenImage() {
		return loadResourceImage(brokenImagePath);
	}

	static Class resourceClass;
	
	private static final Image loadResourceImage(String name) {
		try {
			// The class is resolved lazily and cached without synchronization, so two threads may
			// both resolve it, but they get the same class.
			return Resource.getImage(resourceClass == null ? resourceClass = loadClass("com.esri.mo.map.draw.RasterFillSymbol") : resourceClass, name);
		} catch (Exception x) {
			MessageCentre.get().log(name, x);
		}
		return null;
	}
	
	/**
	 * If enabled, the symbol can be overlapped with other symbol instances in order to represent color blends.
	 * @param overlap boolean flag.
	 */
	public void setOverlap(boolean overlap) {
		this.overlap = overlap;
	}
	/**
	 * Returns the overlap mode of the symbol.
	 * @return overlap boolean flag.
	 */
	public boolean getOverlap() {
		return this.overlap;
	}
	
	/**
	 * Sets the boundary mode for <code>RasterFillSymbol</code>.  By default, the boundary flag is set to false.
	 * @param boundary flag.
	 */
	public void setBoundary(boolean boundary) {
		this.boundary = boundary;
	}

	/**
	 * Returns the boundary mode for <code>RasterFillSymbol</code>.  By default, the boundary flag is set to false.
	 * @return boundary flag.
	 */
	public boolean getBoundary() {
		return this.boundary;
	}
	
	/**
	 * Sets a String instance pointing to a filename that will be used for filling the <code>RasterFillSymbol</code>.
	 * @param imageString Filename specified as a String
	 */
	public void setImageString(String imageString) {
		this.imageString = imageString;
		// Every setter call reloads the image synchronously.
		updatePaint();
	}
	
	/**
	 * Gets a String instance pointing to a filename that will be used for filling the <code>RasterFillSymbol</code>.
	 * @return Filename specified as a String
	 */
	public String getImageString() {
		return this.imageString;
	}

	/**
	 * Sets a String instance pointing to a public URL that will be used for filling the <code>RasterFillSymbol</code>.
	 * @param urlString URL path to the image that is to be used for filling the symbol.
	 */
	public void setUrlString(String urlString) {
		this.urlString = urlString;
		updatePaint();
	}
	
	/**
	 * Gets a String instance pointing to a public URL that will be used for filling the <code>RasterFillSymbol</code>.
	 * @return URL path to the image that is to be used for filling the symbol.
	 */
	public String getUrlString() {
		return this.urlString;
	}
	
	/**
	 * Gets an Image object set by the <code>RasterFillSymbol</code> when either the setImageString or
	 * the setUrlString method is used to load an image that is used for filling the symbol.
	 * @return Image object used as fill.
	 */
	public Image getImage() {
		return this.image;
	}
	
	/**
	 * Returns the XML representation of this Symbol using the AXL dictionary.
	 * @return org.w3c.dom.Node
	 * @exception IOException
	 */
	public ElementNode toAXL(XmlDocument xmldoc) throws IOException {

		if (xmldoc == null) throw new IllegalArgumentException();
		
		RasterFillSymbolElement symNode = (RasterFillSymbolElement)xmldoc.createElement("RASTERFILLSYMBOL");
		if (symNode == null) throw new IncompleteDictionaryException();
		
		if (getTransparency() != 1.0)
			symNode.setTransparency(getTransparency());

		if (getAntialiasing() == true)
			symNode.setAntialiasing(getAntialiasing());

		if (getOverlap() != DEFAULT_OVERLAP)
			symNode.setOverlap(getOverlap());
		
		if (getBoundary() != DEFAULT_BOUNDARY)
			symNode.setBoundary(getBoundary());
		
		// Both sources can be written. On reading back, the file image wins whenever it loads.
		if (getUrlString() != null)
			symNode.setUrlString(getUrlString());
		if (getImageString() != null)
			symNode.setImageString(getImageString());
		
		return symNode;
	}

	/**
	 * Sets the properties of the Symbol as defined
	 * in the XML representation.
	 * @param xmlnode
	 * @exception IOException
	 */
	public void fromAXL(ElementNode xmlnode) throws IOException {
		
		if ((xmlnode instanceof RasterFillSymbolElement) == false)
			throw new IllegalArgumentException();
		
		RasterFillSymbolElement symNode = (RasterFillSymbolElement)xmlnode;
		setAntialiasing(symNode.getAntialiasing());
		setTransparency(symNode.getTransparency());
		setOverlap(symNode.getOverlap());
		setBoundary(symNode.getBoundary());
		// Empty attributes leave the current source unchanged instead of clearing it.
		if (Util.isEmptyAttribute(symNode.getUrlString()) == false)
			setUrlString(symNode.getUrlString());
		if (Util.isEmptyAttribute(symNode.getImageString()) == false)
			setImageString(symNode.getImageString());
		// Runs the image load again, so a node with both sources set loads images three times.
		updatePaint();
	}

    static Class loadClass(java.lang.String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException ex) {
            // A missing class is turned into an Error, because it should always be on the
            // classpath.
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }

}
