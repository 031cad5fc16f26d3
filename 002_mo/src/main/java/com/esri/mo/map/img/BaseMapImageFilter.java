package com.esri.mo.map.img;

import com.esri.mo.map.dpy.BaseMapFilter;

/**
 * BaseMapImageFilter is a basic type of QueryFilter intended for ImageServer
 * instances to use for requesting images within a defined area in the image
 * pyramid. It extends BaseMapFilter.
 * 
 * @see com.esri.mo.data.feat.QueryFilter
 * @see com.esri.mo.map.img.ImageServer
 * @see com.esri.mo.map.dpy.DisplayArea
 * @see com.esri.mo.map.dpy.BaseMapFilter
 */
public class BaseMapImageFilter extends BaseMapFilter {

	/**
	 * Taken when the filter is built, so later changes to the sublayers do not alter a request
	 * that is already made.
	 */
	private SubLayerSnapshot subLayerSnapshot;

	/**
	 * Sets the picture of the sublayer structure of an ImageBaseLayer at a
	 * specific point in time.
	 */
	public void setSubLayerSnapshot(SubLayerSnapshot subLayerSnapshot) {
		this.subLayerSnapshot = subLayerSnapshot;
	}

	/**
	 * Returns the picture of the sublayer structure at a specific point in
	 * time.
	 */
	public SubLayerSnapshot getSubLayerSnapshot() {
		return subLayerSnapshot;
	}

}
