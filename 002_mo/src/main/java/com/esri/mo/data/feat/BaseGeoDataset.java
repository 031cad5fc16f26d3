package com.esri.mo.data.feat;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.util.FloatingPointCompare;

/**
 * The <code>BaseGeoDataset</code> extends the <code>BaseDataset</code> object and implements the
 * <code>GeoDataset</code> interface, providing for the spatial data extent and coordinate system to be maintained.
 *
 * @see com.esri.mo.data.feat.MapDataset
 * @see com.esri.mo.data.feat.GeoDataset
 */
public class BaseGeoDataset extends BaseDataset implements GeoDataset {

	/**
	 * Constructs a <code>BaseGeoDataset</code> object that extends the <code>BaseDataset</code> object and implements <code>GeoDataset</code> interface.
	 */
	public BaseGeoDataset() {
		super();
	}

	/**
	 * Sets the spatial extent of the dataset. A degenerate extent is padded
	 * so that it has a positive width and height.
	 *
	 * @param ext The extent of the dataset
	 */
	protected void setExtent(Envelope ext) {
		if(ext == null) {
			extent = new Envelope();
			return;
		}
		// A copy is stored, so padding below never alters the caller's envelope.
		extent = ext.getEnvelope();
		double w = extent.width;
		double h = extent.height;
		boolean wg = FloatingPointCompare.gt(w, 0.0);
		boolean hg = FloatingPointCompare.gt(h, 0.0);
		// Widths and heights are tested with a tolerant compare, so near-zero sizes are padded
		// too.
		if(wg && hg) return;
		double dx, dy;
		if(wg) {
			 // pad the missing height using the width
			 dx = 0.0;
			 // A horizontal line of width 10 becomes a box 10 wide and 10 high, extending 5 above
			 // and below.
			 dy = w * 0.5;
		} else if(hg) {
			 // pad the missing width using the height
			 dx = h * 0.5;
			 dy = 0.0;
		} else { // handle single point
			 // A single point becomes a 2 by 2 box centred on it.
			 dx = 1.0;
			 dy = 1.0;
		}
		extent.x -= dx;
		extent.y -= dy;
		extent.width += 2 * dx;
		extent.height += 2 * dy;
	}

	/**
	 * Gets the Envelope (spatial extent) of the dataset.
	 *
	 * @return The extent of the dataset.
	 */
	public Envelope getExtent() {
		// A copy is returned, so callers cannot change the stored extent.
		return((extent != null) ? extent.getEnvelope() : null);
	}

	/**
	 * Gets the coordinate system information as a String array.
	 */
	public String[] getCoordSysInfo() {
		return(this.coordSysInfo);
	}

	/**
	 * Sets the coordinate system information as a String array.
	 */
	public void setCoordSysInfo(String[] csi) {
		this.coordSysInfo = csi;
	}

	private Envelope extent = new Envelope();
	private String[] coordSysInfo = null;
}
