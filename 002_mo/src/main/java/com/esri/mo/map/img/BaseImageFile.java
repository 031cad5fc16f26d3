package com.esri.mo.map.img;

import com.esri.mo.cs.geom.BaseDisplayTransform;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Point;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.data.feat.BaseMapDataset;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.SpatialFilter;
import com.esri.mo.map.dpy.Layer;
import com.esri.mo.map.draw.Symbol;
import com.esri.mo.util.EmptyCursor;
import com.esri.mo.util.IteratorCursor;
import com.esri.mo.util.Resource;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.ParameterBlock;
import java.io.BufferedReader;
import java.io.CharConversionException;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.LinkedList;

import javax.media.jai.InterpolationNearest;
import javax.media.jai.JAI;
import javax.media.jai.LookupTableJAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.RenderedOp;
import javax.media.jai.operator.CompositeDescriptor;

/**
 * BaseImageFile is a concrete MapDataset implementation that provides access to a JAI supported
 * raster image in a file.
 */
public class BaseImageFile extends BaseMapDataset implements ImageClass {

	private double transparency = 1.0;
	private String path;
	private PlanarImage sourceImage;
	private PlanarImage tiledImage;
	private AffineTransform forwardTransform;
	private AffineTransform inverseTransform;
	private Rectangle bounds;
	private ColorModel colorModel;
	private static final String NO_COLOR_MODEL = "NoColorModel";
	private JAI jai;

	/**
	 * The constructor requires the name of the image file and world file.
	 * 
	 * @param imagePath
	 *            String image file name
	 * @param worldFile
	 *            String world file name
	 * @throws IOException
	 *             the exception for a failure reading the world file
	 */
	public BaseImageFile(String imagePath, String worldFile) throws IOException {
		if (imagePath == null)
			throw new IllegalArgumentException();

		File file = new File(imagePath);

		path = file.getAbsolutePath();
		setName(file.getName());

		// The transforms and the JAI instance are created only when a world file is given.
		if (worldFile != null) {
			forwardTransform = readWorldFile(new File(worldFile));
			try {
				// The inverse maps world coordinates back to pixel space for clipping and for
				// getTransform. A singular matrix is reported as an IOException.
				inverseTransform = forwardTransform.createInverse();
			} catch (NoninvertibleTransformException nite) {
				throw new IOException(nite.toString());
			}
			jai = new JAI();
		}
	}

	/**
	 * Gives the physical path of the image file.
	 * 
	 * @return String image file path
	 */
	public String getPath() {
		return path;
	}

	/**
	 * Loads the image on first use and sets bounds and extent as a side effect. A file type that
	 * is not regular leaves sourceImage null and sets an empty extent, so every later call tries
	 * again.
	 */
	protected PlanarImage getSourceImage() {
		if (sourceImage == null) {
			String fileType = BaseImageDirectory.getFiletype(getPath());
			Envelope ext = null;
			ParameterBlock pb;
			if (BaseImageDirectory.isRegular(fileType)) {
				pb = new ParameterBlock();
				pb.add(getPath());
				sourceImage = jai.createNS("FileLoad", pb, null);
				bounds = new Rectangle(sourceImage.getMinX(), sourceImage
						.getMinY(), sourceImage.getWidth(), sourceImage
						.getHeight());
				// computeExtent reads bounds, so bounds must be set on the line above first.
				ext = computeExtent();
			}
			setExtent(ext);
		}
		return sourceImage;
	}

	protected PlanarImage getTiledImage() {
		return getSourceImage();
	}

	/**
	 * The JAI instance that runs the file's image operations (null without a world file).
	 */
	static JAI jaiOf(BaseImageFile file) {
		return file.jai;
	}

	/**
	 * The world file transform, from pixel to map coordinates.
	 */
	static AffineTransform forwardTransformOf(BaseImageFile file) {
		return file.forwardTransform;
	}

	/**
	 * The inverse of the world file transform, from map to pixel coordinates.
	 */
	static AffineTransform inverseTransformOf(BaseImageFile file) {
		return file.inverseTransform;
	}

	/**
	 * The pixel bounds of the image, loading it if necessary.
	 */
	static Rectangle boundsOf(BaseImageFile file) {
		return file.getBounds();
	}

	static double transparencyOf(BaseImageFile file) {
		return file.transparency;
	}

	static void setTransparency(BaseImageFile file, double transparency) {
		file.transparency = transparency;
	}

	/**
	 * Uses the image's own colour model, otherwise one derived from its sample model, and throws
	 * if neither exists. The result is cached.
	 */
	private final ColorModel getColorModel() {
		RenderedImage img = getSourceImage();
		if (colorModel == null) {
			colorModel = img.getColorModel();
			if (colorModel == null) {
				colorModel = PlanarImage
						.createColorModel(img.getSampleModel());
				if (colorModel == null)
					throw new IllegalArgumentException(Resource
							.getBundleText(NO_COLOR_MODEL));
			}
		}
		return colorModel;
	}

	/**
	 * Returns the envelope of the image data.
	 * 
	 * @return Envelope the image extent
	 */
	public Envelope getExtent() {
		getSourceImage(); // will compute extent if necessary

		return super.getExtent();
	}

	private final Rectangle getBounds() {
		getSourceImage(); // will compute bounds if necessary

		return bounds;
	}

	/**
	 * All four pixel corners are transformed because a rotated or sheared matrix can put the
	 * extreme world coordinate at any corner. The envelope starts as a zero-size box at the first
	 * corner and grows to hold the others.
	 */
	private final Envelope computeExtent() {
		Rectangle bnd = bounds;
		double x1 = bnd.x;
		double y1 = bnd.y;
		double x2 = x1 + bnd.width;
		double y2 = y1 + bnd.height;
		AffineTransform trans = forwardTransform;

		Point pt = new Point(x1, y1);
		Point pt2 = new Point();
		trans.transform(pt, pt2);
		Envelope env = new Envelope(pt2.x, pt2.y, 0, 0);
		pt.setLocation(x1, y2);
		env.add(trans.transform(pt, pt2));
		pt.setLocation(x2, y2);
		env.add(trans.transform(pt, pt2));
		pt.setLocation(x2, y1);
		env.add(trans.transform(pt, pt2));

		return env;
	}

	/**
	 * Reads up to six numbers, one per line, in world file order A, D, B, E, C, F. That is also
	 * the m00, m10, m01, m11, m02, m12 order AffineTransform(double[]) expects. Reading stops at
	 * end of file, at the first empty line, or after the first bad line. Any value that is not
	 * read stays 0.
	 */
	private final AffineTransform readWorldFile(File file) throws IOException {

		FileReader freader = new FileReader(file);
		BufferedReader breader = new BufferedReader(freader);
		double[] matx = new double[6];
		int i = 0;
		String line;
		boolean ok = true;
		while (((line = breader.readLine()) != null)
				&& (!line.equalsIgnoreCase("")) && ok && i < 6) {
			try {
				line = line.trim();
				// Double parsing is tried first; on failure the default locale's number format is
				// tried, with grouping off.
				matx[i] = new Double(line).doubleValue();
			} catch (Exception e) {
				try {
					NumberFormat format = NumberFormat.getInstance();
					format.setGroupingUsed(false);
					DecimalFormat decimalFormat = (DecimalFormat) format;

					matx[i] = format.parse(line.trim()).doubleValue();

				} catch (Exception ex) {
					// The bad line ends the loop. Because i is still incremented, the exception
					// reports its 1-based line number.
					ok = false;
				}
			}
			i++;
		}

		// okay, so now fix the origin (C, F)
		// only need halves of diagonals to do this
		// that is, only need (A, E)
		matx[4] -= 0.5 * matx[0];
		matx[5] -= 0.5 * matx[3];

		freader.close();
		if (!ok)
			throw new CharConversionException(file.getPath() + ": "
					+ String.valueOf(i));

		return new AffineTransform(matx);
	}

	/**
	 * 
	 * @see com.esri.mo.data.feat.MapDataset
	 * @see QueryFilter
	 */
	public Cursor search(QueryFilter filter) {
		// A file yields at most one ImageView, covering the whole image.
		Cursor cur = null;
		if (overlaps(filter)) {
			LinkedList<Image> list = new LinkedList<Image>();
			list.add(new ImageView());
			cur = new IteratorCursor(list.iterator());
		} else {
			cur = new EmptyCursor();
		}

		return cur;
	}

	/**
	 * 
	 * @see com.esri.mo.data.feat.MapDataset
	 * @see QueryFilter
	 */
	public boolean overlaps(QueryFilter filter) {
		// Only spatial filters can overlap; any other filter matches nothing.
		boolean ok = false;
		if (filter instanceof SpatialFilter)
			ok = !((SpatialFilter) filter).getGeometry()
					.clem_disjointEnvelope(getExtent());
		return ok;
	}

	/**
	 * Views share the file's state, so transparency set through any view applies to every later
	 * draw of this file.
	 */
	private final class ImageView implements Image {
		public void setTransparency(double t) {
			transparency = t;
		}

		public double getTransparency() {
			return transparency;
		}

		public Dimension getSize() {
			return getBounds().getSize();
		}

		public java.awt.Image toImage() {
			throw new UnsupportedOperationException();
		}

		public Transform getTransform() {
			return new BaseDisplayTransform(inverseTransform);
		}

		public double getScale() {
			return forwardTransform.getScaleX();
		}

		public FeatureGeometry getGeometry() {
			return getEnvelope();
		}

		public Envelope getEnvelope() {
			return getExtent();
		}

		public void draw(Graphics2D g, Symbol symbol, int drawPhase) {
			// Only pass 0 paints. The clip test skips loading tiles when the image is outside the
			// visible area.
			if (drawPhase == Layer.DRAW_FEATURE) {
				// Remember that getExtent and getBounds calls subsequent to
				// the first call can return in O(1) (assuming the source
				// image has been loaded).
				if (g.getClip().intersects(getExtent()))
					drawTiles(g, forwardTransform);
			}
		}

		/**
		 * Maps the device clip into pixel space and draws only if it meets the image bounds.
		 * Synchronized on the view, so one view never draws from two threads at once.
		 */
		private final synchronized void drawTiles(Graphics2D g,
				AffineTransform trans) {
			PlanarImage img = getTiledImage();

			g.getTransform();

			Rectangle2D clipBounds = g.getClip().getBounds2D();
			Rectangle2D imgClip = inverseTransform.createTransformedShape(
					clipBounds).getBounds2D();
			Rectangle imgBounds = getBounds();

			if (imgBounds.intersects(imgClip)) {
				Rectangle2D intersect = imgClip.createIntersection(imgBounds);
				if (!intersect.isEmpty()) { // is there anything to draw

					AffineTransform gTrans = g.getTransform();
					AffineTransform trinv = inverseTransform;
					// Built only from the scale and translation terms of both transforms.
					AffineTransform g2finv = new AffineTransform();
					g2finv.translate(-trinv.getTranslateX(), -trinv
							.getTranslateY());
					g2finv.scale(1 / trinv.getScaleX(), 1 / trinv.getScaleY());
					g2finv.scale(gTrans.getScaleX(), gTrans.getScaleY());
					g2finv.translate(gTrans.getTranslateX(), gTrans
							.getTranslateY());
					Point2D.Double org00 = new Point2D.Double(0, 0);
					Point2D org201 = null;
					try {
						// Pixel (0,0) goes to world coordinates and then to device space. Rounding
						// gives a whole-pixel draw offset.
						org201 = gTrans.transform(trinv.inverseTransform(org00, null), null);
					} catch (Exception e) {
					}
					double offsetX = Math.round(org201.getX());
					double offsetY = Math.round(org201.getY());

					// The scale is adjusted so the scaled size is a whole number of pixels.
					// Example: width 1000 at scale 0.3333 gives 333.3, ceil gives 334, so the
					// scale becomes 0.334.
					float scaleX = (float) g2finv.getScaleX();
					double width = img.getWidth();
					width *= scaleX;
					width = Math.ceil(width);
					scaleX = (float) (width / img.getWidth());
					float scaleY = (float) g2finv.getScaleY();
					double height = img.getHeight();
					height *= scaleY;
					height = Math.ceil(height);
					scaleY = (float) (height / img.getHeight());
					Float xScale = new Float(scaleX);
					Float yScale = new Float(scaleY);
					Float xTrans = new Float(offsetX);
					Float yTrans = new Float(offsetY);

					ParameterBlock pb = null;
					Double imgh = new Double(img.getHeight());
					Double imgw = new Double(img.getWidth());
					PlanarImage alphaImage = null;
					// Only transparency in [0, 1) adds an alpha band; 1.0 or an out-of-range value
					// draws opaque.
					if (transparency < 1.0 && transparency >= 0.0) {
						// An indexed image is first expanded to RGB through its palette so the
						// composite below works on colour bands. The palette image is disposed
						// once replaced, unless it is the cached source image.
						if (img.getColorModel() instanceof IndexColorModel) {
							// recolor the image bands to alter the alpha applied
							// later
							IndexColorModel incm = (IndexColorModel) img
									.getColorModel();
							byte[][] lutData = new byte[3][incm.getMapSize()];
							incm.getReds(lutData[0]);
							incm.getGreens(lutData[1]);
							incm.getBlues(lutData[2]);
							LookupTableJAI lut = new LookupTableJAI(lutData);
							PlanarImage oldImg = img;
							pb = new ParameterBlock();
							pb.addSource(img);
							pb.add(lut);
							img = jai.createNS("lookup", pb, null);
							if (oldImg != sourceImage)
								oldImg.dispose();
						}

						// Example: transparency 0.5 gives floor(127.5) = 127.
						char transLevel = (char) Math.floor(255.0 * transparency);
						// constant alpha image at the transparency level
						ParameterBlock cpb = new ParameterBlock();
						cpb.add(new Float(img.getWidth()));
						cpb.add(new Float(img.getHeight()));
						Byte bytes[] = { new Byte((byte) transLevel) };
						cpb.add(bytes);
						RenderedOp alpha = jai.createNS("constant", cpb, null);
						pb = new ParameterBlock();
						pb.addSource(img);
						pb.addSource(img);
						pb.add(alpha);
						pb.add(alpha);
						pb.add(new Boolean(false));
						pb.add(CompositeDescriptor.DESTINATION_ALPHA_LAST);
						// Composites the image with itself, using the constant image as both
						// alphas: not premultiplied, with the alpha band placed last.
						img = jai.createNS("composite", pb, null);
						alphaImage = img;
						alpha.dispose();
					}

					pb = new ParameterBlock();
					pb.addSource(img);
					pb.add(xScale);
					pb.add(yScale);
					pb.add(xTrans);
					pb.add(yTrans);
					pb.add(new InterpolationNearest());

					RenderedOp scaled = jai.createNS("scale", pb, null);
					// The scaled image is already in device pixels, so it is drawn under an
					// identity transform. The caller's transform is restored afterwards.
					g.setTransform(new AffineTransform());
					g.drawRenderedImage(scaled, new AffineTransform());
					scaled.dispose();
					if (alphaImage != null) {
						// release the composited alpha image
						alphaImage.dispose();
					}
					g.setTransform(gTrans);
				}
			}
		}
	}
}
