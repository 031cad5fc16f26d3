/*
 * Holds one image tile that an image server renders for a given sublayer snapshot, map envelope
 * and pixel size, and draws it onto a Graphics2D. The constructor builds an affine transform from
 * the envelope and pixel size, plus its inverse, before any pixels exist. load fetches the pixels
 * from a URL through JAI, moves status from initializing through loading and partly available to
 * fully available, and tells a listener when loading begins and when it completes. draw paints
 * only once isAvailable is true; for a transparency below 1.0 it first composites the image with a
 * constant alpha band.
 */
package com.esri.mo.map.img;

import com.esri.mo.cs.geom.BaseDisplayTransform;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.map.dpy.Layer;
import com.esri.mo.map.draw.Symbol;
import com.esri.mo.util.Resource;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;
import java.awt.image.IndexColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.ParameterBlock;
import java.net.URL;

import javax.media.jai.JAI;
import javax.media.jai.LookupTableJAI;
import javax.media.jai.RenderedOp;
import javax.media.jai.operator.CompositeDescriptor;

/**
 * The default implementation class for ServerImage.
 * 
 */
public class BaseServerImage implements ServerImage {

	/**
	 * Sublayer snapshot this tile was requested for; getSnapshot hands it back so callers can
	 * match the tile to sublayers.
	 */
	private SubLayerSnapshot snapshot;
	private Envelope envelope;
	/**
	 * Holds one of the STATUS constants; only load advances it, and it never moves backwards.
	 */
	private int status;

	private Dimension size;
	private java.awt.Image image;
	/**
	 * Built from the envelope and pixel size; draw uses it to test the clip area against bounds,
	 * and uses inverseTransform to place the image.
	 */
	private AffineTransform transform;
	private AffineTransform inverseTransform;
	/**
	 * Pixel rectangle of the tile at origin 0,0, with the tile's width and height.
	 */
	private Rectangle bounds;

	private RenderedImage renderedImage;
	private JAI jai;
	private double transparency = 1;

	/**
	 * The values are ordered on purpose: isAvailable compares them numerically, so a new state
	 * must keep this order.
	 */
	private static final int STATUS_INITIALIZING = 0;
	private static final int STATUS_LOADING = 1;
	private static final int STATUS_PARTLY_AVAILABLE = 2;
	private static final int STATUS_FULLY_AVAILABLE = 3;

	/**
	 * Constructs a BaseServerImage using an Envelope instance that bounds the
	 * area of the image and a Dimension instance that gives the dimensions of
	 * the image.
	 */
	public BaseServerImage(SubLayerSnapshot snapshot, Envelope envelope,
			Dimension size) {
		boolean flag = BaseImageLayerSource.flowFlag;
		transparency = 1;
		// All three arguments are required and the envelope must not be empty; otherwise
		// construction fails with IllegalArgumentException.
		if (snapshot != null && envelope != null && !envelope.isEmpty()
				&& size != null) {
			this.snapshot = snapshot;
			this.envelope = envelope.getEnvelope();
			status = STATUS_INITIALIZING;
			this.size = new Dimension(size);
			transform = BaseDisplayTransform.create(
					this.envelope, this.size).toAffine();
			try {
				// A transform that cannot be inverted is rethrown as IllegalArgumentException, so
				// no half-built tile escapes.
				inverseTransform = transform.createInverse();
			} catch (NoninvertibleTransformException nte) {
				throw new IllegalArgumentException(nte.toString());
			}
			bounds = new Rectangle(0, 0, size.width, size.height);
			jai = new JAI();
			if (Resource.flowSwitch != 0)
				BaseImageLayerSource.flowFlag = !flag;
		} else {
			throw new IllegalArgumentException();
		}
	}

	public SubLayerSnapshot getSnapshot() {
		return snapshot;
	}

	public boolean isAvailable() {
		// True once load has created the rendered image, that is, for partly or fully available.
		return (status > STATUS_LOADING);
	}

	public String toString() {
		boolean flag = BaseImageLayerSource.flowFlag;
		StringBuffer buff = new StringBuffer();
		buff.append(" [BaseServerImage: ");
		buff.append(size.width);
		buff.append("x");
		buff.append(size.height);
		buff.append(", ");
		buff.append(envelope.toString());
		buff.append(", status=");
		switch (status) {
		case STATUS_INITIALIZING:
			buff.append("Initializing");
			if (flag)
				;
			else
				break;
		case STATUS_LOADING:
			buff.append("Loading");
			if (flag)
				;
			else
				break;
		case STATUS_PARTLY_AVAILABLE:
			buff.append("PartlyAvailable");
			if (flag)
				;
			else
				break;
		case STATUS_FULLY_AVAILABLE:
			buff.append("FullyAvailable");
			if (flag)
				;
			else
				break;
		}

		buff.append("]");
		return buff.toString();
	}

	/**
	 * Load a ServerImage instance locally from a URL.
	 */
	public void load(URL url, final ActionListener listener) throws Exception {
		if (url != null && listener != null) {
			// Loading happens only once; a call on a tile already loading or loaded returns
			// without doing anything.
			if (status == STATUS_INITIALIZING) {
				status = STATUS_LOADING;
				ParameterBlock pb = new ParameterBlock();
				pb.add(url);
				renderedImage = jai.createNS("url", pb, null);
				status = STATUS_PARTLY_AVAILABLE;
				// JAI builds the operation lazily; getWidth forces the source to be opened before
				// BEGUN is sent, and getData forces all pixels before COMPLETE.
				renderedImage.getWidth();
				notifyStatus(ServerImage.BEGUN, listener);
				renderedImage.getData();
				status = STATUS_FULLY_AVAILABLE;
				notifyStatus(ServerImage.COMPLETE, listener);
			}
		} else {
			throw new IllegalArgumentException();
		}
	}

	private void notifyStatus(int id, ActionListener listener) {
		listener.actionPerformed(new ActionEvent(this, id, ""));
	}

	public com.esri.mo.cs.geom.Transform getTransform() {
		return new BaseDisplayTransform(transform);
	}

	/**
	 * Returns the stored Image. The getSnapshot method can be used to find out
	 * to which sublayers this ServerImage instance relates.
	 * 
	 */
	public java.awt.Image toImage() {
		return image;
	}

	public void flush() {
		if (image != null) {
			image.flush();
			image = null;
		}
	}

	protected void finalize() throws Exception {
		flush();
	}

	public Envelope getEnvelope() {
		return envelope.getEnvelope();
	}

	public FeatureGeometry getGeometry() {
		return getEnvelope();
	}

	public Dimension getSize() {
		return size;
	}

	public double getScale() {
		// Map units per pixel: an envelope 1000 units wide over 500 pixels gives 2.0.
		return envelope.width / size.width;
	}

	public void draw(Graphics2D graphics2D, Symbol symbol, int mode) {
		// Only feature and selection modes paint; any other mode is ignored.
		if (mode != Layer.DRAW_FEATURE && mode != Layer.DRAW_SELECT)
			return;
		if (!isAvailable())
			return;
		graphics2D.getTransform();

		Rectangle clipBounds = graphics2D.getClipBounds();
		// skip drawing when the clip area misses the image
		Envelope graphicsEnvelope = new Envelope(clipBounds);
		if (!envelope.clem_disjointEnvelope(graphicsEnvelope)) {
			Shape graphicsShape = transform
					.createTransformedShape(graphicsEnvelope);
			Rectangle2D gShape = graphicsShape.getBounds2D();
			// After mapping the clip through transform, drawing still requires a non-empty overlap
			// with the tile's pixel bounds.
			if (bounds.intersects(gShape)
					&& !gShape.createIntersection(bounds).isEmpty()) {
				double alpha = transparency;
				// Compositing applies only for alpha in [0.0, 1.0); a value of 1.0 or one outside
				// that range draws the raw image at the end.
				if (alpha < 1.0 && alpha >= 0.0) {
					RenderedImage image = renderedImage;
					boolean needScaleOp = false;
					// expand an indexed color model into RGB bands before
					// compositing
					if (image.getColorModel() instanceof IndexColorModel) {
						IndexColorModel cm = (IndexColorModel) image
								.getColorModel();
						byte[][] cmap = new byte[3][cm.getMapSize()];
						cm.getReds(cmap[0]);
						cm.getGreens(cmap[1]);
						cm.getBlues(cmap[2]);
						LookupTableJAI lookupTableJAI = new LookupTableJAI(cmap);
						image = JAI.create("lookup", image, lookupTableJAI);
						needScaleOp = true;
					}

					// The alpha becomes a byte level: 0.5 gives floor(127.5) = 127.
					byte trans = (byte) Math.floor(alpha * 255);

					ParameterBlock constantPB = new ParameterBlock();
					constantPB.add(new Float(image.getWidth())).add(
							new Float(image.getHeight()));
					constantPB.add(new Byte[] { new Byte(trans) });
					// Single-band image the size of the tile, filled with that level, used as the
					// alpha of both composite sources.
					RenderedOp constantOp = JAI.create("constant", constantPB);

					ParameterBlock compositePB = new ParameterBlock();
					compositePB.addSource(image);
					compositePB.addSource(image);
					compositePB.add(constantOp);
					compositePB.add(constantOp);
					// The false flag declares the alpha not premultiplied, and the last parameter
					// places the alpha band after the color bands.
					compositePB.add(new Boolean(false));
					compositePB
							.add(CompositeDescriptor.DESTINATION_ALPHA_LAST);
					RenderedOp compositeOp = JAI.create("composite", compositePB,
							null);

					graphics2D.drawRenderedImage(compositeOp, inverseTransform);

					// release the JAI operations
					compositeOp.dispose();
					constantOp.dispose();
					if (!BaseImageLayerSource.flowFlag)
						return;
				}
				graphics2D.drawRenderedImage(renderedImage, inverseTransform);
			}
		}
	}

	/**
	 * Sets a scalar value from 0.0 to 1.0 that indicates the level of
	 * transparency of this ServerImage.
	 */
	public void setTransparency(double transparency) {
		// Stored without range checks; BaseImageServerLayer sets it from its own transparency
		// before each draw.
		this.transparency = transparency;
	}

	/**
	 * Returns a scalar value from 0.0 to 1.0 that indicates the level of
	 * transparency of this ServerImage.
	 */
	public double getTransparency() {
		return transparency;
	}

}
