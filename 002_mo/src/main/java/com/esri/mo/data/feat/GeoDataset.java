package com.esri.mo.data.feat;

import com.esri.mo.cs.geom.Envelope;

/**
 * Interface for geospatial dataset implementations.
 * 
 * @see com.esri.mo.data.feat.MapDataset
 * @see com.esri.mo.data.feat.FeatureDataset
 */
public interface GeoDataset extends Dataset
{
	/**
	 * Returns the geographic extent of this dataset.
	 * @return extent.
	 **/
	public Envelope getExtent();

	/**
	 * Returns information describing this dataset's coordinate system.
	 * @return coordinate system information.
	 **/
	public String[] getCoordSysInfo();

	/**
	 * Sets information describing this dataset's coordinate system.
	 * @param coordSysInfo coordinate system information.
	 **/
	public void setCoordSysInfo(String[] coordSysInfo);
}
