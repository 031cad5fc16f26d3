package com.esri.mo.cs.geod;

import com.esri.mo.cs.geom.FeatureGeometry;

/**
 * Interface for geographic region clipping.
 * Only used by projections that require detection of region clipping and processing  
 */
public interface Horizon {	
	/**
	 * Takes longitude first, then latitude, matching x=lon and y=lat used elsewhere.
	 */
	public boolean inside(double lon, double lat);
	/**
	 * Clips a part of the given geometry against this horizon.
	 */
	public FeatureGeometry clip(FeatureGeometry geom, int partIndex);
	/**
	 * Returns the size of this horizon.
	 */
    public int size();
	
}
