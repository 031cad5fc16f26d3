package com.esri.mo.data.feat;

/**
 * Defines a set of object constants for specifying dataset type.
 * 
 * @see com.esri.mo.data.feat.Workspace
 * @see com.esri.mo.data.feat.Dataset
 * @see com.esri.mo.data.feat.GeoDataset
 * @see com.esri.mo.data.feat.FeatureDataset
 * @see com.esri.mo.data.feat.FeatureClass
 * @see com.esri.mo.data.feat.Table
 */
public class DatasetType
{
	/** Indicates <tt>DatasetType</tt> of <tt>FeatureClass</tt> */
	public final static DatasetType FEATURECLASS = new DatasetType();

	/** Indicates <tt>DatasetType</tt> of <tt>Table</tt> */
	public final static DatasetType TABLE = new DatasetType();

	/** Indicates <tt>DatasetType</tt> of <tt>FeatureDataset</tt> */
	public final static DatasetType FEATUREDATASET = new DatasetType();

	/** Indicates <tt>DatasetType</tt> of <tt>ImageServer</tt> */
	public final static DatasetType IMAGESERVER = new DatasetType();

	/**
	 * Constructs a <tt>DatasetType</tt>.
	 **/
	private DatasetType()
	{
	}
}
