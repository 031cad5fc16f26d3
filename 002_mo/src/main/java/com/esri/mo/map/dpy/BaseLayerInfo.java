/*
 * Describes one dataset for a layer: its name, a type taken from the dataset, a size, a map unit
 * code, a display font and a locale. setDataset accepts feature classes and image classes and
 * rejects anything else. The type it derives decides which capabilities isAvailable reports.
 * Instances order by dataset name ignoring case, then by type, through the static compare that
 * BaseLayerSource lookups also use.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.data.feat.FeatureClass;
import com.esri.mo.data.feat.MapDataset;
import com.esri.mo.map.img.ImageClass;

/**
 * A layer info POJO.
 */
public class BaseLayerInfo implements LayerInfo {

	private com.esri.mo.data.feat.MapDataset dataset;
	private int type;
	private int size;
	private int mapUnit = 7;
	private java.awt.Font displayFont;
	private java.util.Locale locale = java.util.Locale.getDefault();

	public void setDisplayFont(java.awt.Font font) {
		if (font == null)
			throw new IllegalArgumentException();
		this.displayFont = font;
	}

	public java.awt.Font getDisplayFont() {
		// Falls back to a plain 10-point Dialog font on first use and caches it.
		java.awt.Font result = displayFont;
		if (null == result) {
			result = new java.awt.Font(java.awt.Font.DIALOG,
					java.awt.Font.PLAIN, 10);
			displayFont = result;
		}
		return result;
	}

	public void setLocale(java.util.Locale locale) {
		if (locale == null)
			throw new IllegalArgumentException();
		this.locale = locale;
	}

	public java.util.Locale getLocale() {
		return locale;
	}

	public BaseLayerInfo() {
	}

	public BaseLayerInfo(MapDataset dataset) {
		setDataset(dataset);
	}

	public String getName() {
		// Requires a dataset; the no-argument constructor leaves it null.
		MapDataset dataset = this.dataset;
		return dataset.getName();
	}
	
	public MapDataset getDataset() {
		return dataset;
	}

	protected void setDataset(MapDataset dataset) {
		boolean OR = BaseLayer._BRANCHING_;
		boolean ok = (null != dataset);
		// A single-pass loop used for early exits: with _BRANCHING_ unset, a FeatureClass takes
		// its feature type, an ImageClass gets IMAGE, and anything else, including null, ends with
		// ok false and an exception.
		for (boolean ifFlag = true; ifFlag; ifFlag = (false)) {
			if (!ok)
				break;
			if (dataset instanceof FeatureClass) {
				type = ((FeatureClass) dataset).getFeatureType();
				if (!OR)
					break;
			}
			if (dataset instanceof ImageClass) {
				type = MapDataset.IMAGE;
				ok = !OR;
				break;
			}
			ok = (false);
		}
		if (ok == (false)) {
			throw new IllegalArgumentException();
		}
		this.dataset = dataset;
	}

	public int getType() {
		return type;
	}

	public int getSize() {
		return size;
	}

	protected void setSize(int size) {
		this.size = size;
	}

	public int getMapUnit() {
		return mapUnit;
	}

	public void setMapUnit(int mu) {
		mapUnit = mu;
	}

	public int compareTo(Object o) {
		// compare measures the other info against this one, so the sign is flipped: this Roads
		// against other rivers gives a negative compare and a positive result, placing Roads
		// after.
		return 0 - compare(((LayerInfo) o), getName(), getType());
	}

	public static int compare(LayerInfo layerInfo, String name, int type) {
		MapDataset dataset = layerInfo.getDataset();
		int result = dataset.getName().compareToIgnoreCase(name);
		if (0 == result) {
			// Names that are equal ignoring case fall back to the difference of the type codes.
			result = layerInfo.getType() - type;
		}
		return result;
	}

	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("[");
		buff.append(getName());
		buff.append(",");
		buff.append(getType());
		buff.append(",");
		buff.append(getSize());
		buff.append("]");
		return buff.toString();
	}

	public boolean isAvailable(int code) {
		boolean result = false;
		// With _BRANCHING_ unset, attribute queries are available for every type except image,
		// spatial queries are always available, and any other code is not.
		switch (code) {
		case LayerCapabilities.ATTRIBUTE_QUERY: {
			result = this.getType() != MapDataset.IMAGE;
			if (!BaseLayer._BRANCHING_)
				return result;
			// fall through to next case
		}
		case LayerCapabilities.SPATIAL_QUERY: {
			result = true;
		}
		}
		return result;
	}

	public boolean isEnabled(int n) {
		return true;
	}

	public boolean isEnablingAllowed(int n) {
		return true;
	}
}
