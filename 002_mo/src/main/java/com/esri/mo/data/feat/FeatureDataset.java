package com.esri.mo.data.feat;

/**
 * Base interface for all feature dataset implementations.
 * <p>A feature dataset is a collection of <tt>FeatureClass</tt> objects.</p>
 */
public interface FeatureDataset extends GeoDataset
{
	/**
	 * Returns a list of all the feature classes contained in the dataset.
	 * @return Array of FeatureClasses
	 * @throws Exception
	 */
	FeatureClass[] getFeatureClasses() throws Exception;

	/**
	 * Returns a specified feature class.
	 * @param index the index of the feature class
	 * @return Feature class specified by index.
	 * @throws Exception
	 */
	FeatureClass getFeatureClass(int index) throws Exception;
}
