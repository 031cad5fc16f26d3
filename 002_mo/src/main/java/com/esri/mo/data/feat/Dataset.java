package com.esri.mo.data.feat;

/**
 * Base interface for all dataset implementations.
 * 
 * @see com.esri.mo.data.feat.GeoDataset
 * @see com.esri.mo.data.feat.MapDataset
 * @see com.esri.mo.data.feat.FeatureDataset
 * @see com.esri.mo.data.feat.FeatureClass
 * @see com.esri.mo.data.feat.Table
 */
public interface Dataset
{
	/** Returns a descriptive name for the dataset. */
	public String getName();

	/** Returns the Workspace to which the dataset belongs. */
	public Workspace getWorkspace();
}
