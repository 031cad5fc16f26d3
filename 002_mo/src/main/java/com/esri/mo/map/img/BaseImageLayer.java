package com.esri.mo.map.img;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.BaseSpatialFilter;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.MapDataset;
import com.esri.mo.map.dpy.BaseDatasetLayer;
import com.esri.mo.map.dpy.Layer;
import com.esri.mo.util.FloatingPointCompare;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.File;

/**
 * The concrete class ImageLayer offers additional features where an image is specified.
 */
public class BaseImageLayer extends BaseDatasetLayer implements ImageLayer {

	private double transparency = 1.0;
	private Color transparentColor = null;

	/**
	 * A constructor with no arguments.
	 */
	public BaseImageLayer() {
	}

	/**
	 * A constructor.
	 * 
	 * @param image
	 *            the image to be displayed
	 */
	public BaseImageLayer(ImageClass image) {
		setDataset(image);
	}

	/**
	 * Sets the image.
	 * 
	 * @param dataset
	 *            the image to be displayed
	 */
	public void setDataset(MapDataset dataset) {
		// Only ImageClass datasets are accepted; anything else throws.
		if (!(dataset instanceof ImageClass))
			throw new IllegalArgumentException();

		super.setDataset(dataset);
	}

	/**
	 * Returns the map tip text.
	 * 
	 * @param location
	 *            The location to query
	 * @return String map tip text, always null
	 */
	public String getMapTipText(Envelope location) {
		return null;
	}

	/**
	 * Draws the image.
	 * 
	 * @param filter
	 *            the spatial filter
	 * @param g2d
	 *            the graphics context
	 * @param drawPhase
	 *            the drawing pass
	 * @throws InterruptedException
	 *             if drawing was cancelled
	 */
	protected void drawFilter(BaseSpatialFilter filter, Graphics2D g2d,
			int drawPhase) throws InterruptedException {
		// Only pass 0 draws images.
		if (drawPhase == Layer.DRAW_FEATURE) {
			Envelope extent = (Envelope) filter.getGeometry();
			Cursor cur = getDataset().search(filter);
			if (cur != null) {
				boolean acceptAll = BaseImageLayerSource.useFallback;
				while ((acceptAll) || (cur.hasMore())) {
					acceptAll = false;
					Image image = (Image) cur.next();
					// Cancellation is checked before each image, so a cancelled display stops
					// between images.
					if (getLayerset() != null
							&& getLayerset().getDisplayManager() != null
							&& getLayerset().getDisplayManager().isCancelled())
						throw new InterruptedException();

					// The layer's transparency overrides whatever was set on the image.
					image.setTransparency(transparency);

					// Image files are only drawn when they have an extension
					// that is not a hidden file type.
					boolean isHiddenFiletype = false;
					MapDataset dataset = getDataset();
					if (dataset instanceof BaseImageFile) {
						String astrFile = ((BaseImageFile) dataset).getPath();
						File file = new File(astrFile);
						String filetype = file.getName();
						// The extension is the text after the last dot. "map.tif" gives "tif";
						// "map." or "map" gives "".
						filetype = (filetype.lastIndexOf('.') != -1
								&& filetype.lastIndexOf('.') + 1 != filetype
										.length() ? filetype.substring(filetype
								.lastIndexOf('.') + 1)
								: "").toString();
						// BaseImageFile datasets start hidden and are drawn only with a non-empty
						// extension that isBaseImageDirectory.isHidden rejects. Other datasets are
						// always drawn.
						isHiddenFiletype = true;
						if (filetype.length() > 0
								&& !BaseImageDirectory.isHidden(filetype))
							isHiddenFiletype = false;
					}
					if (false == isHiddenFiletype) {
						image.draw(g2d, null, Layer.DRAW_FEATURE);
					}
				}
			}
		}
	}

	/**
	 * Returns true unless a transparent color is set or the transparency is not 1: only then do
	 * the layers beneath show through.
	 */
	public boolean isOpaque() {
		return (transparentColor == null && !FloatingPointCompare.ne(transparency, 1.0));
	}

	/**
	 * Cancels; does nothing.
	 */
	public void cancel(Thread t) {
	}

	///////////////// ImageLayer implementation ////////////////////////

	/**
	 * Sets the transparency.
	 * 
	 * @param transparency
	 *            the transparency value in the range 0-1
	 */
	public void setTransparency(double transparency) {
		this.transparency = transparency;
		// The value is not range-checked. BaseImageFile draws anything outside [0, 1) as opaque.
		setNeedsRedraw(Layer.REDRAW_FULL);
	}

	/**
	 * Gets the current transparency.
	 * 
	 * @return the current transparency in the range 0-1
	 */
	public double getTransparency() {
		return transparency;
	}

	/**
	 * Sets the transparent color.
	 * 
	 * @param color
	 *            the color to be made transparent
	 */
	public void setTransparentColor(Color color) {
		transparentColor = color;
	}

	/**
	 * Gets the current transparent color.
	 * 
	 * @return the current transarent color
	 */
	public Color getTransparentColor() {
		return transparentColor;
	}
}
