package com.esri.mo.axl.map;

import com.esri.mo.client.io.Base64;
import com.esri.mo.data.feat.BaseField;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.draw.BaseLegendClass;
import com.esri.mo.map.draw.BaseValueMapRenderer;
import com.esri.mo.map.draw.RasterFillSymbol;
import com.esri.mo.map.draw.Renderer;
import com.esri.mo.map.draw.Symbol;
import com.sun.media.jai.codec.ByteArraySeekableStream;
import com.sun.xml.tree.ElementNode;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.image.RenderedImage;
import java.io.IOException;

import javax.media.jai.JAI;

/**
 * This class represents the &TOCGROUP& Element
 */
public class TocGroupElement extends ElementNode {

	/**
	 * The tag name for TOCGROUP element.
	 */
	public static final String TagName = "TOCGROUP";

	/**
	 * Returns null when the group has no TOCCLASS children, which callers use to skip the group.
	 */
	final Renderer createRenderer(FeatureLayer inLayer, String inRenderFieldName) throws IOException {
		Renderer result = null;
		TocClassElement[] classElements = getTocClasses();
		if (classElements.length > 0) {
			result = new TocClassRenderer(inLayer, classElements, inRenderFieldName);
		}
		return result;
	}
	
	/** fill symbol drawn from encoded image bytes **/
	private final class ImageFillSymbol extends RasterFillSymbol {
		
		private byte[] imageBytes;
		
		ImageFillSymbol(byte[] inImageBytes) {
			imageBytes = inImageBytes;
		}
		
		boolean hasImage() {
			return null != imageBytes;
		}
		
		public Image getImage() {
			// The AWT toolkit image is the fallback used when JAI decoding fails.
			return Toolkit.getDefaultToolkit().createImage(imageBytes);
		}
		
		RenderedImage createRenderedImage() throws IOException {
			// Decodes the bytes through JAI's "stream" operation; a failure here sends drawing to
			// the fallback path.
			return JAI.create("stream", new ByteArraySeekableStream(imageBytes));
		}
		
	}// end class ImageFillSymbol
	
	/** value map renderer with one image legend class per TOCCLASS element **/
	private final class TocClassRenderer extends BaseValueMapRenderer {
		
		TocClassRenderer(FeatureLayer inLayer, TocClassElement[] inElements, String inRenderFieldName) throws IOException {
			// The render field is named by the caller: "f" for a single group, or "f" plus the
			// group index.
			setField(new BaseField(inRenderFieldName, 4, 10, 0));
			int ii = 0;
			// the heading becomes a class without an image
			String groupHeading = TocGroupElement.this.getHeading();
			if (false == Util.isEmptyAttribute(groupHeading)) {
				// The heading takes value 0 when present, so TOCCLASS values then start at 1
				// rather than 0.
				addImageClass(null, groupHeading, ii++);
			}
			// a set control flag runs the first pass without the bounds check
			for (int jj = 0; jj < inElements.length || (Util.controlFlag != 0 && jj == 0); ++jj) {
				TocClassElement element = inElements[jj];
				String theLabel = element.getLabel();
				String theImageByte = element.getImageData();

				// Classes with empty image text get no legend class and use up no unique value, so
				// values stay consecutive.
				if (false == Util.isEmptyAttribute(theImageByte)) {
					addImageClass(Base64.decode(theImageByte.toCharArray()), 
							theLabel == null ? "" : theLabel, ii++);
				}
			}// end for jj
		}
		
		private void addImageClass(byte[] inImageBytes, String inLabel, int inUniqueValue) {
			ImageFillSymbol imageSymbol = new ImageFillSymbol(inImageBytes);
			addLegendClass(new BaseLegendClass(imageSymbol, new Integer(inUniqueValue), inLabel));
		}
		
		protected void drawSymbolForSwatch(Graphics2D g2d, Symbol inSymbol, int inWidth, int inHeight) {
			// The cast holds because addImageClass only ever adds ImageFillSymbol instances.
			ImageFillSymbol symbol = (ImageFillSymbol)inSymbol;

			// A heading class has no bytes and draws nothing in its swatch.
			if (symbol.hasImage()) {

				try {

					RenderedImage image = symbol.createRenderedImage();

					AffineTransform transformer = new AffineTransform();

					// The identity transform draws the image at its natural size from the origin;
					// inWidth and inHeight are not applied.
					g2d.drawRenderedImage(image, transformer);


				} catch (Exception sidetrack) {

					System.err.println(sidetrack.toString());

					try {

						// Falls back to the AWT decoder when JAI fails, and after that to the
						// broken-image placeholder if one exists.
						g2d.drawImage(symbol.getImage(), 0, 0, null);

					} catch (Exception ignored) {
						
						// get a "broken image" if we can
						Image brokenImage = RasterFillSymbol.getBrokenImage();
						if (null != brokenImage) {
							g2d.drawImage(brokenImage, 0, 0, null);
						}// end if
						
					}

				}// end try

			}// end if

		}// end drawSymbolForSwatch(Graphics2D,Symbol,int,int)

		public String getLegendSubtitle() {
			// An empty subtitle means the legend shows only the class labels.
			return "";
		}
		
	}// end class TocClassRenderer
	
	/**
	 * Constructs a TOCGROUP element
	 */
	public TocGroupElement() {
		super();
	}

	/**
	 * Sets the heading attribute of the TOCGROUP element.
	 * 
	 * @param inHeading:
	 *            the heading attribute of the TOCGROUP element
	 */
	public void setHeading(String inHeading) {
		setAttribute("heading", inHeading);
	}

	/**
	 * Gets the heading attribute of the TOCGROUP element.
	 * 
	 * @return the heading attribute
	 */
	public String getHeading() {
		return getAttribute("heading");
	}

	/**
	 * Add the &TOCCLASS& Element as a child to the &TOCGROUP& Element either after the last &TOCCLASS& Element, or as the first one
	 * 
	 * @param inTocClass
	 *            the TOCCLASS element to add
	 */
	public void addTocClass(TocClassElement inTocClass) {
		Util.appendChild(this, inTocClass);
	}

	/**
	 * Gets the TOCCLASS elements under the TOCGROUP element
	 * 
	 * @return the TOCCLASS elements.
	 */
	public TocClassElement[] getTocClasses() {
		// Children are matched by TocClassElement.TagName and kept in document order, which sets
		// the order of the legend classes.
		ElementNode[] aColorRamps = Util.getChildNodesByTagName(this, TocClassElement.TagName);
		TocClassElement[] colorRamps = new TocClassElement[aColorRamps.length];
		// a set control flag runs the first pass without the bounds check
		for (int i = 0; i < colorRamps.length || (Util.controlFlag != 0 && i == 0); ++i) {
			colorRamps[i] = (TocClassElement) aColorRamps[i];
		}
		return colorRamps;
	}

}// end class TocGroupElement
