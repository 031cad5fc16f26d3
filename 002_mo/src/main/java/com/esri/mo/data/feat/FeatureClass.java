package com.esri.mo.data.feat;

/**
 * Base interface for all feature class implementations.
 * A feature class is a {@link com.esri.mo.data.feat.MapDataset} similar to a {@link com.esri.mo.data.feat.Table} with additional
 * spatial field ({@link #getShapeField}) and a type ({@link #getFeatureType}).
 */
public interface FeatureClass extends Table, MapDataset
{

	/**
	 * Returns the type of features in the dataset. Possible values are:
	 * POINT, LINE, POLYGON, IMAGE.
	 * @return type
	 */
	public int getFeatureType();

	/**
	 * Returns the shape field used as a descriptor of feature geometry.
	 * @return shape field.
	 */
	public Field getShapeField();

}
